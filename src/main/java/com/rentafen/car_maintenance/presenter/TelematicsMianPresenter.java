/*
 * Presenter for a vehicle home screen that sends independent HTTP requests and hands each result
 * to the ITelematicsMaintView through getView(). Most calls go through the base presenter's
 * onCallHttpRequest with an HttpResultObserver, whose success, fail and network-error hooks decide
 * what the view receives. Some results are also kept in public fields (the cloud album flag and
 * the certification flag and message) that other code can read later. getCarUserMenuRedPoint
 * updates the certification fields and then calls readPoint on every outcome, so the menu request
 * always runs after those fields are settled. getCarComponent builds its own two-step RxJava chain
 * instead of using onCallHttpRequest.
 */
package com.rentafen.car_maintenance.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultCheckFunction;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.business.common.model.BannerConfig07DataBean;
import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.business.common.model.CarUseMenuListModel;
import com.lanrifen.business.common.model.CheckChargingPileBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.business.common.service.ChargingApi;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.http.HttpServiceGenerator;

import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.service.PowerApi;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.commonservice.car.model.PowerSimpleInfo;
import com.rentafen.car_maintenance.data.UserRemindDataBean;
import com.rentafen.car_maintenance.telematics007.iview.ITelematicsMaintView;
import com.rentafen.car_maintenance.telematics007.model.PageComponentConfigModel;
import com.rentafen.car_maintenance.telematics007.model.PageModel;
import com.rentafen.car_maintenance.telematics007.presenter.BaseTelematicsPresenter;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;
import com.rentafen.toolkit.rx.MainThread;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.List;

public class TelematicsMianPresenter extends BaseTelematicsPresenter<ITelematicsMaintView> {


    /**
     * Written only by getCloudAlbumStatus: it becomes true only when that request returns true,
     * and is reset to false on any failure. Reading the field directly skips the debug-mode
     * override in the getter below.
     */
    public boolean isCoundAlbumBuy = false;
    public String orderId;

    /**
     * In develop debug mode this reports true whatever the server said; otherwise it returns the
     * last value stored by getCloudAlbumStatus.
     */
    public boolean isCoundAlbumBuy() {
        if (AppConfigUtils.isDevelopDebugMode()) {
            return true;
        }
        return isCoundAlbumBuy;
    }
    /**
     * Boxed flag, false until getCarUserMenuRedPoint receives a remind response; request failures
     * leave it unchanged.
     */
    public Boolean needCertification=false;
    /**
     * Default text for when certification is required but the server sends an empty message. A
     * non-empty server message replaces it and stays in place even after needCertification later
     * returns to false.
     */
    public String certificationDesc="车联网卡未实名认证，车辆暂无网络";


    /**
     * Only builds the road rescue phone request from CarSelService; subscribing and delivering the
     * result are left to the caller.
     */
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).showRoadRescuePhone();
    }

    /**
     * 获取充电桩开关
     */
    public void onCheckChargingPileIsOpen() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getCheckChargingPileIsOpen(),
                new HttpResultObserver<CheckChargingPileBean>() {
                    @Override
                    public void onHttpSuccess(CheckChargingPileBean data, String msg) {
                        // Only the result value reaches the view; failures fall through to the
                        // default observer handling and the view gets no callback.
                        getView().onCheckChargingPileIsOpen(data.getResult());
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                    }
                });
    }


    /**
     * 获取首页展示爱车
     */
    public void onGetCarHomeImgUrl() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getCarHomeImgUrl(),
                new HttpResultObserver<CarHomeBean>() {
                    @Override
                    public void onHttpSuccess(CarHomeBean data, String msg) {
                        getView().onGetCarHomeImgUrlSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        super.onNetWorkError(msg);
                    }
                });
    }

    public void getCloudAlbumStatus(String vin) {
        onCallHttpRequest(HttpServiceGenerator.create(Telematics007Api.class).getCloudAlbumStatus(vin),
                new HttpResultObserver<Boolean>() {
                    @Override
                    public void onHttpSuccess(Boolean result, String msg) {
                        // A null body counts as not bought, which also keeps the unboxing into the
                        // primitive field from throwing.
                        isCoundAlbumBuy = (result != null) ? result : false;
                        getView().onCoundAlbumBuy(isCoundAlbumBuy);
                    }

                    // Failures only reset the flag and do not notify the view, so whatever the
                    // view last showed stays on screen.
                    @Override
                    public void onHttpFail(int code, String msg) {
                        isCoundAlbumBuy = false;
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        isCoundAlbumBuy = false;
                    }
                });
    }


    public void onPrePowerCheck(String vin) {
        onCallHttpRequest(HttpServiceGenerator.create(PowerApi.class).userOrderInfo(vin),
                new HttpResultObserver<PowerSimpleInfo>() {
                    @Override
                    public void onHttpSuccess(PowerSimpleInfo data, String msg) {
                        // The vin is passed back with the data so the view can tell which vehicle
                        // the power check was for.
                        getView().onPrePowerCheckSuccess(data, vin);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Unlike most requests here, failures go to the view's generic error
                        // handlers rather than the observer's defaults.
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().onHttpNetworkError(msg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onPrePowerCheckComplete();
                    }
                });
    }

    public void getCarUserMenuRedPoint(String vin) {
        onCallHttpRequest(HttpServiceGenerator.create(Telematics007Api.class).getUserRemindData(vin), new HttpResultObserver<UserRemindDataBean>() {

            @Override
            public void onHttpSuccess(UserRemindDataBean data, String msg) {
                // Certification is required only when showFlag is true and showType is exactly
                // "REAL". The constant-first equals handles a null showType without throwing.
                if (data.getShowFlag() && "REAL".equals(data.getShowType())) {
                    needCertification = true;
                    // A null or empty message keeps whatever text certificationDesc already held.
                    if(!TextUtils.isEmpty(data.getMsg())){
                        certificationDesc=data.getMsg();
                    }
                } else {
                    needCertification = false;
                }
                // The menu request runs on success, HTTP failure and network error alike. The
                // certification fields are therefore set before the view builds the menu, and on
                // failure they keep their earlier values.
                readPoint(vin);

            }

            @Override
            public void onNetWorkError(String msg) {
                readPoint(vin);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                readPoint(vin);
            }
        });
    }

    /**
     * Loads the car-use menu list with its red-point markers. On success the view gets the list;
     * on either kind of failure it gets getCarUseMenuListFailed.
     */
    public final void readPoint(String vin) {
        onCallHttpRequest(HttpServiceGenerator.create(ChargingApi.class).getCarUserMenuRedPoint(vin),
                new HttpResultObserver<CarUseMenuListModel>() {
                    @Override
                    public void onHttpSuccess(CarUseMenuListModel data, String msg) {

                        getView().getCarUseMenuListSuccess(data);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().getCarUseMenuListFailed();
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().getCarUseMenuListFailed();
                    }
                });

    }


    public void getG05ConfigTime() {
        // Passes null as the only argument to the G05 config request.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getG05ConfigTime(null),
                new HttpResultObserver<CarG05ActBean>() {
                    @Override
                    public void onHttpSuccess(CarG05ActBean data, String msg) {
                        getView().onGetG05ActSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                    }


                    @Override
                    public void onNetWorkError(String msg) {
                        super.onNetWorkError(msg);
                    }
                });
    }

    public void getCarComponent(String vin) {
        // Step one fetches a page id for the vin. Its response goes through
        // HttpResultCheckFunction before getData().getPageId() feeds step two, the page component
        // config request. Both the inner and outer streams go through MainThread.io() and are
        // bound to lifecycleSubject, so each one stops at ActivityEvent.DESTROY. A failure in
        // either step reaches the single observer below.
        HttpServiceGenerator.create(Telematics007Api.class).getVehicleControlPageId(vin)
                .map(new HttpResultCheckFunction<>())
                .flatMap(it -> HttpServiceGenerator.create(Telematics007Api.class).getPageComponentConfig(it.getData().getPageId())
                        .compose(MainThread.io())
                        .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY)))
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(new HttpResultObserver<PageComponentConfigModel>() {
                    @Override
                    public void onHttpSuccess(PageComponentConfigModel data, String msg) {
                        super.onHttpSuccess(data, msg);
                        getView().getCarComponentSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                        // After the default handling, the server message is also shown as a toast
                        // so the user sees why the component config did not load.
                        getView().showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        super.onNetWorkError(msg);
                        getView().showToast(msg);
                    }

                });
    }

    public void get07BannerConfig() {
        // Only success is overridden, so failures get the observer's default handling. The list
        // goes to the view as received, even if it is empty.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getBannerConfig07(), new HttpResultObserver<List<BannerConfig07DataBean>>() {
            @Override
            public void onHttpSuccess(List<BannerConfig07DataBean> data, String msg) {
                super.onHttpSuccess(data, msg);
                getView().get07BannerConfigSuccess(data);

            }
        });

    }


}
