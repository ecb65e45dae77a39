/*
 * Sends usage events to the backend and does not wait for the result. Each method takes a
 * HttpBuryService proxy from HttpServiceGenerator and builds its request. It applies the
 * MainThread.io() transformer and subscribes with an observer that only logs a success or prints
 * the error. Nothing is returned, no Disposable is kept, and no call retries.
 */
package com.lanrifen.common.burypoint;

import android.util.Log;

import com.lanrifen.common.bean.CloudShowRoomActionModel;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.toolkit.rx.MainThread;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; each call builds its own service proxy and subscription.
 */
public class BuryPointUtil {

    /**
     * buryPoint
     *
     * @param busiType 业务类型
     */
    public static void buryPoint(final int busiType ,String recordId) {
        // The request is only sent when subscribe is called here. onSubscribe ignores the
        // Disposable, so the caller cannot cancel it.
        HttpServiceGenerator.create(HttpBuryService.class).buryPoint(recordId, busiType).compose(MainThread.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object httpResult) {
                // A success is only logged; the HttpResult body is not checked.
                Log.d("buryPoint","===========>buryPoint: " + busiType + " success");
            }

            @Override
            public void onError(Throwable e) {
                // Failures are swallowed, so a lost event never reaches the caller.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * buryPoint
     * @param busiType 业务类型
     */
    public static void buryPoint(final int busiType) {
        // Uses BuryPointConstant's default, not BuryPointBigCarConstant's. Both hold "1", so
        // buryPoint(14000) sends recordId=1&busiType=14000.
        buryPoint(busiType, BuryPointConstant.RECORD_ID_REGULAR_1);
    }

    /**
     * buryPoint *** 小程序埋点统计 ***
     * @param actionType 动作类型ID
     * @param shopCode 商圈店编码
     * @param isCloudShow 为2时不上报
     */
    public static void cloudRoomActionPoint(final int actionType, String shopCode, int isCloudShow) {
        // Only the value 2 skips the report. 0, 1 or any other value is sent.
        if(isCloudShow == 2){
            return;
        }
        // actionType and shopCode go as the POST body model.
        CloudShowRoomActionModel model = new CloudShowRoomActionModel(actionType,shopCode);
        HttpServiceGenerator.create(HttpBuryService.class).cloudRoomAction(model).compose(MainThread.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object httpResult) {
                Log.d("buryPoint","===========>actionType: " + actionType + " success");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * buryPoint 售后小程序埋点统计
     */
    public static void afterSalesSubmitActionPoint(String userId ,String vin ,String orderId) {
        // A null argument is still put into the map. HashMap accepts null values.
        Map<String, Object> param = new HashMap<>();
        param.put("userId",userId);
        param.put("vin",vin);
        param.put("orderId",orderId);
        // generateBody turns the map into the RequestBody that afterSalesBuryPoint expects.
        HttpServiceGenerator.create(HttpBuryService.class).afterSalesBuryPoint(HttpUtil.generateBody(param)).compose(MainThread.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object httpResult) {
                Log.d("buryPoint","===========>afterSalesSubmitActionPoint: success");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
