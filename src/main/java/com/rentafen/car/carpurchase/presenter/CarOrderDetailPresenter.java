/*
 * Loads one car order's detail and lets the screen cancel the order or cancel a pending refund.
 * The order id set through setId drives both the detail load and cancelCarOrder, while
 * onRefundCancel takes its id as an argument. payId is only stored and returned; no request here
 * reads it.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.CarOrderDetailBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.CarOrderDetailView;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CarOrderDetailPresenter extends BaseDetailPresenter<CarOrderDetailView> {
    public String id;
    public String payId;

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPayId() {
        return payId;
    }

    @Override
    public Observable<HttpResult<CarOrderDetailBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).carOrderDetail(id);
    }

    /**
     * The caller supplies the observer, so it handles every result of the cancellation. The body
     * is built with Gson and an explicit UTF-8 JSON type rather than with JsonUtil.
     */
    public void cancelCarOrder(HttpResultObserver observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        Observable<HttpResult> observable = HttpServiceGenerator.create(CarPurchaseService.class).cancelCarOrder(requestBody);
        onCallHttpRequest(observable, observer);

    }

    /**
     * The id parameter shadows the field, so this request uses the caller's id and ignores setId.
     * remindType is sent under the key refundStatus.
     */
    public void onRefundCancel(String id, int remindType) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("refundStatus",remindType);
        RequestBody requestBody = JsonUtil.generateBody(params);
        Observable<HttpResult> observable = HttpServiceGenerator.create(CarPurchaseService.class).refundCancel(requestBody);
        HttpResultObserver observer = new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onRefundCancelSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Every server failure shows the message as a long toast. Code 3120 also triggers
                // onRefundCancelFail, so code 3120 gives both a toast and the callback, while code
                // 500 gives only the toast.
                getView().showToastLong(msg);
                if (code==3120){
                    getView().onRefundCancelFail();
                }
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }
        };
        onCallHttpRequest(observable, observer);

    }
}
