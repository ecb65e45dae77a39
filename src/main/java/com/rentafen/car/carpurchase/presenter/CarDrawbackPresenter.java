/*
 * Submits a refund request for an order and supplies the list of refund reasons to choose from.
 * The caller stores the order id, the chosen reason id and a remark through the setters. The load
 * request reads those fields when it is built, so they must be set before loading starts.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.PickerBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.CarDrawbackView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CarDrawbackPresenter extends BaseDetailPresenter<CarDrawbackView> {
    public String id;
    public String refundMark;
    /**
     * Stays 0 if setRefundReasonId is never called, and that 0 is then sent as the reason id.
     */
    public int refundReasonId;

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        // The map is built fresh on each call from the current field values, so a later setter
        // call changes the next submission, not one already sent.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("refundReasonId", refundReasonId);
        params.put("refundMark", refundMark);
        RequestBody requestBody = JsonUtil.generateBody(params);
        Observable<HttpResult> observable = HttpServiceGenerator.create(CarPurchaseService.class).refund(requestBody);
        return observable;
    }
    public void onRefundReasonList() {
        Observable<HttpResult<List<PickerBean>>> observable = HttpServiceGenerator.create(CarPurchaseService.class).refundReasonList();
        HttpResultObserver<List<PickerBean>> observer = new HttpResultObserver<List<PickerBean>>() {
            // On success the list goes straight to the view; server failures go to onHttpError and
            // network errors become a toast.
            @Override
            public void onHttpSuccess(List<PickerBean> data, String msg) {
                getView().onRefundReasonListSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String error) {
                getView().showToast(error);
            }

        };
        onCallHttpRequest(observable, observer);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRefundMark(String refundMark) {
        this.refundMark = refundMark;
    }

    public void setRefundReasonId(int refundReasonId) {
        this.refundReasonId = refundReasonId;
    }
}
