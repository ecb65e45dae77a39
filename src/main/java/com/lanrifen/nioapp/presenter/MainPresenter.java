/*
 * Presenter for the main screen in which each public method issues one HTTP request through
 * onCallHttpRequest and routes the reply. Most methods pass a new HttpResultObserver that hands
 * data to MainView via getView() and turns network or HTTP failures into a toast. A few take the
 * caller's own observer, and several send nothing to the view: they store results in static
 * helpers (AppConfigUtils, ColorPicUtils, ColorPicHelper), write a file to disk, or just notify
 * the server. The requests are independent of one another, so no call order is needed. The three
 * unread counters are only stored and returned for callers.
 */
package com.lanrifen.nioapp.presenter;

import android.content.Context;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.AppConfigBean;
import com.lanrifen.common.bean.CarColour;
import com.lanrifen.common.bean.CommonAlertBean;
import com.lanrifen.common.bean.Mtco;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.common.utils.ColorPicHelper;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.common.utils.FileUtils;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonservice.cloudservice.model.CloudShowStatusBean;
import com.lanrifen.commonservice.cloudservice.model.IdModel;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.nioapp.jpush.JPush;
import com.rentafen.car.carpurchase.model.AppointmentDeliveryDateRequestBean;
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.storage.FilePathHelpers;
import com.dalviren.community.bean.BottomTabBean;
import com.dalviren.community.bean.CarHomeIconModel;
import com.dalviren.community.bean.OperationsPopupBean;
import com.dalviren.community.bean.RemoteAlertBean;
import com.dalviren.community.iview.MainView;
import com.dalviren.community.service.HttpAuthService;
import com.dalviren.community.service.HttpCommunityKtService;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMineService;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainPresenter extends BaseDetailPresenter<MainView> {
    /**
     * Three unread counters kept for callers: the presenter never fetches or changes them itself,
     * it only stores what the setters pass in and returns it through the getters; carUnReadNum
     * starts at the int default of zero like the other two.
     */
    public int carUnReadNum;
    public int sysUnReadNum = 0;
    public  int IMUnreadNum = 0;

    @Override
    public Observable<HttpResult<UserInfoBean>> onLoadDataHttpRequest() {
        // Builds the request for the inherited data load, the same user-info endpoint that
        // getUserInfo uses, but what happens to this result is decided by the base presenter
        // rather than by onUserInfoChange.
        return HttpServiceGenerator.create(HttpAuthService.class).getUserInfo();
    }

    public void getCarHomeIconConfig() {
        // The icon config goes to the view unchecked, including a null reply.
        onCallHttpRequest(HttpCommunityKtService.getCarHomeIconConfig(), new HttpResultObserver<CarHomeIconModel>() {
            @Override
            public void onHttpSuccess(CarHomeIconModel data, String msg) {
                getView().showCarHomeIconConfig(data);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    public void bindJPush(Context context) {
        // The push SDK's registration ID is sent as the single jpushDeviceId field of the request
        // body.
        HashMap<String, String> map = new HashMap<>();
        map.put("jpushDeviceId", JPush.getRegistrationID(context));
        RequestBody body = HttpUtil.generateBody(map);

        onCallHttpRequest(HttpServiceGenerator
                .create(HttpAuthService.class)
                .registration(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // Success is only logged when the data prints exactly as a one-entry map with
                // result true would; any other payload is accepted without a log line.
                if(data != null && data.toString().equals("{result=true}")) {
                    Log.d(MainPresenter.class.getName(), "bindJPush success...");
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    /**
     * The caller supplies the observer, so handling of the red-point reply and its errors is
     * entirely up to it.
     */
    public void getTabRedPointDisp(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator
                        .create(HttpCommunityService.class)
                        .getTabRedPointDisp()
                , observer);
    }


    public void getUserInfo() {
        onCallHttpRequest(HttpServiceGenerator
                        .create(HttpAuthService.class)
                        .getUserInfo()
                , new HttpResultObserver<UserInfoBean>() {
                    @Override
                    public void onHttpSuccess(UserInfoBean data, String msg) {
                        getView().onUserInfoChange(data);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    public void showRemoteAlert() {
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .showHomePopup(), new HttpResultObserver<RemoteAlertBean>() {
            @Override
            public void onHttpSuccess(RemoteAlertBean data, String msg) {
                getView().onShowRemoteAlertSuccess(data);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    public void showOperationsPopup() {
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .showOperationsPopup(), new HttpResultObserver<OperationsPopupBean>() {
            @Override
            public void onHttpSuccess(OperationsPopupBean data, String msg) {
                // A null popup is dropped here, whereas showRemoteAlert forwards whatever it
                // receives.
                if (data != null) {

                    getView().onShowOperationsPopupSuccess(data);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * 点击了运营弹窗，通知后台
     */
    public void clickPopup(long id) {
        // The id goes in as a Long inside a JSON body built by JsonUtil; the bare observer means
        // the outcome never reaches the view.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestBody body = JsonUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class)
                .clickNotification(body), new HttpResultObserver<Object>());
    }


    public void showRemoteTabTitles() {
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .showRemoteTabTitles(), new HttpResultObserver<List<BottomTabBean>>() {
            @Override
            public void onHttpSuccess(List<BottomTabBean> data, String msg) {
                getView().onShowRemoteTabTitlesSuccess(data);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    public void handleRemoteAlert() {
        // Fire-and-forget call whose bare observer adds no handling of its own.
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .handleHomePopup(), new HttpResultObserver<Object>());
    }

    public void selectAllCommonOpenStatusConfig(){

        onCallHttpRequest(HttpServiceGenerator
                .create(HttpAuthService.class)
                .selectAllCommonOpenStatusConfig(), new HttpResultObserver<List<AppConfigBean>>() {
            @Override
            public void onHttpSuccess(List<AppConfigBean> data, String msg) {
                // Only a non-empty list replaces the config map, so a null or empty reply keeps
                // the configuration already loaded; no error callback is overridden, so failures
                // get the observer's default handling.
                if (null != data && !data.isEmpty()) {
                    AppConfigUtils.list2Map(data);
                }
            }
        });
    }

    public void getColorPic(){
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpAuthService.class)
                .getColorPic(), new HttpResultObserver<Mtco>() {
            @Override
            public void onHttpSuccess(Mtco data, String msg) {
                // A null reply leaves the existing colour-picture map untouched.
                if(null == data){
                    return;
                }

                ColorPicUtils.setMtcoMap(data.getMtco());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Failures are only logged, never shown to the user.
                Log.e("xyz" + TAG, JsonUtil.toJson(msg));
            }
        });
    }

    public void getColorPic0306() {
        // The pictures are cleared before the request, so ColorPicHelper holds no data while the
        // reply is pending and stays empty after a null or empty reply.
        ColorPicHelper.INSTANCE.updatePics(null);
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpAuthService.class)
                .getVehicleColour(), new HttpResultObserver<List<CarColour>>() {
            @Override
            public void onHttpSuccess(List<CarColour> data, String msg) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                ColorPicHelper.INSTANCE.updatePics(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                Log.e("xyz" + TAG, JsonUtil.toJson(msg));
                // An HTTP failure clears the pictures again; network errors are not overridden
                // here.
                ColorPicHelper.INSTANCE.updatePics(null);
            }
        });
    }

    /**
     * Reads a property through its public getter by reflection: for example, fieldName carColor
     * builds getCarColor and invokes it on o. Any failure, such as no public no-argument method of
     * that name, an exception inside the getter or a null o, returns null instead of throwing, so
     * a caller cannot tell a null property from a failed lookup.
     */
    public final Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            return method.invoke(o);
        } catch (Exception e) {
            return null;
        }
    }

    public void showPopUpAlert() {
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .showRedPaperAlert(1), new HttpResultObserver<CommonAlertBean>() {
            @Override
            public void onHttpSuccess(CommonAlertBean data, String msg) {
                // The alert is forwarded even when null, so the view must cope with an empty
                // reply.
                getView().onShowPopUpAlertSuccess(data);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    public void getAllUnreadNum(HttpResultObserver observer) {
        // The fixed category COMMUNITY is sent, and the caller's observer receives the counts.
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpMineService.class)
                .getAllUnreadNum("COMMUNITY"), observer);
    }

    public int getCarUnReadNum() {
        return carUnReadNum;
    }

    public void setCarUnReadNum(int carUnReadNum) {
        this.carUnReadNum = carUnReadNum;
    }

    public void setIMUnreadNum(int num){
        this.IMUnreadNum = num;
    }
    public int getIMUnreadNum() {return IMUnreadNum;}
    public void setSysUnReadNum(int sysUnReadNum) {
        this.sysUnReadNum = sysUnReadNum;
    }

    public int getSysUnReadNum() {
        return sysUnReadNum;
    }

    public void downloadJsSDKFile() {
        Log.e(TAG, "执行下载 js sdk 文件下载成功");
        // filePath is the remote path handed to downloadFile; file is the local destination that
        // the map step writes to.
        String filePath = H5PathConstant.jSPath();
        String file = FilePathHelpers.getLocalJs();
        Observable<String> observable = HttpServiceGenerator.create(HttpAuthService.class)
                .downloadFile(filePath)
                .map((responseBody) -> {
                    FileUtils.writeResponseBodyToDisk(responseBody, file);
                    return file;
                });
        // A plain Observer is used because the stream carries a path string rather than an
        // HttpResult; every outcome is only logged.
        onCallHttpRequest(observable, new Observer<Object>() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                Log.e(TAG, "文件下载成功");
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Log.e(TAG, "文件下载失败" + e.getMessage());

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }
        });
    }


    public void newYearEventsTrigger(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator
                .create(HttpCommunityService.class)
                .newYearEventsTrigger(), observer);
    }

    public void updatePlannerOnlineStatus(int newStatus){
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class)
                .updatePlannerOnlineStatus(new IdModel(newStatus)), new HttpResultObserver<CloudShowStatusBean>() {
            @Override
            public void onHttpSuccess(CloudShowStatusBean data, String msg) {


            }

            @Override
            public void onNetWorkError(String msg) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }


    public void messageClickEvent(String id){
        // The id is sent as a plain map rather than a built RequestBody as in clickPopup, and the
        // bare observer reports nothing to the view.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        onCallHttpRequest(HttpServiceGenerator
                .create(HttpAuthService.class)
                .messageClickEvent(map), new HttpResultObserver<Object>());
    }

    public void postDeliveryDate(String orderId, String appointmentDeliveryDate){
        onCallHttpRequest(HttpServiceGenerator
                .create(CarOrderConfigurationService.class)
                .appointmentDeliveryDate(new AppointmentDeliveryDateRequestBean(orderId, appointmentDeliveryDate)), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // The observer's default success handling runs first, and then the view is told
                // through the view field rather than getView(); failures keep the observer's
                // defaults.
                super.onHttpSuccess(data, msg);
                view.postDeliveryDateSuccess();
            }
        });
    }
}
