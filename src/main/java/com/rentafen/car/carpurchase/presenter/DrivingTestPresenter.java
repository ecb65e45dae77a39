/*
 * Backs the test-drive booking screen. The base detail presenter loads the booking information,
 * addDriveAppointment posts a new booking, cancelDriveAppointment cancels one by id with a reason
 * code and a remark, and getPosterUrl requests a poster through an observer the caller supplies.
 * The two booking calls report success to the view, HTTP failures through onHttpError, network
 * errors as a toast, and completion through onHttpCompleted. driverId is kept for the caller and
 * none of these requests send it.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.DriveMsgBean;
import com.lanrifen.common.bean.DriverTestModel;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.bean.DriveCommitBean;
import com.rentafen.car.carpurchase.iview.DrivingTestView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @describe：预约试驾
 */
public class DrivingTestPresenter extends BaseDetailPresenter<DrivingTestView> {

    public int driverId = -1;

    @Override
    public Observable<HttpResult<DriveMsgBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).showAppointment();//试驾详情服务地址提供数据
    }

    public void addDriveAppointment(DriveCommitBean driveCommitBean) {
        // The bean is sent as JSON, and the DriverTestModel from the response goes straight to the
        // view.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).addDriveAppointment(JsonUtil.generateBody(driveCommitBean)),
                new HttpResultObserver<DriverTestModel>() {
                    @Override
                    public void onHttpSuccess(DriverTestModel data, String msg) {
                        getView().onAddDriveAppointmentSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        getView().showToast(errMsg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onHttpCompleted();
                    }
                });
    }

    //取消预约
    public void cancelDriveAppointment(int id, int reason, String remark) {
        // id picks the booking, reason is an int code and remark is free text; all three go in one
        // JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("reason", reason);
        params.put("remark", remark);

        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).cancelDriveAppointment(JsonUtil.generateBody(params)),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        // The response data is not passed on; the view is only told that the
                        // cancel succeeded.
                        getView().onCancelDriveAppointmentSuccess();
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        getView().showToast(errMsg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onHttpCompleted();
                    }
                });
    }

    /**
     * The params map becomes the JSON body unchanged, and the caller's observer handles the
     * result.
     */
    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        RequestBody body = JsonUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getDriverId() {
        return driverId;
    }
}
