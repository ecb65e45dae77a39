/*
 * Posts a car activation record for a VIN and logs when the request succeeds. The load hook
 * returns null, so there is no load request.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CarActivationPresenter extends BaseDetailPresenter<BaseDetailView> {

    /**
     * Builds a request body from the VIN and status with HttpUtil.generateBody and sends it
     * through Telematics007Api. Only success is handled here, with a debug log, and this method
     * adds no handling for failures.
     */
    public void saveCarActionRecord(String vircle, int msgTypes) {
        Map<String, Object> params = new HashMap<>();
        params.put("vin", vircle);
        // msgTypes is sent under the key status.
        params.put("status", msgTypes);
        RequestBody body = HttpUtil.generateBody(params);
        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(Telematics007Api.class).saveCarActionRecord(body);
        onCallHttpRequest(observable, new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String desc) {
                Log.d("setCalleeNum","setCalleeNum success");
            }
        });
    }

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
