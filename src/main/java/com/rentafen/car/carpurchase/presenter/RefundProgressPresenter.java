/*
 * Loads one order's refund progress. onLoadDataHttpRequest builds the refundProgress call from
 * orderId, so setOrderId must run before the load request is built.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.RefundProgressBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;

import io.reactivex.Observable;

public class RefundProgressPresenter extends BaseDetailPresenter<BaseDetailView> {

    public String orderId;

    @Override
    public Observable<HttpResult<RefundProgressBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).refundProgress(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
