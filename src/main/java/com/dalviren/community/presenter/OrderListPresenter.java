package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.bean.CancelModel;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.iview.OrderListView;
import com.dalviren.community.service.HttpMallService;
import com.dalviren.community.service.HttpOrderPayService;

import java.util.HashMap;

import io.reactivex.Observable;

/** The user's mall orders page by page, and paying (or giving up paying) the one picked. */
public class OrderListPresenter extends BaseListRAMPresenter<OrderListView> {
    private String orderId;
    private double payMoney;
    private int payScore;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<OrderBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        return HttpServiceGenerator.create(HttpMallService.class).getOrderByUser(map);
    }

    public void pay(int payType) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpOrderPayService.class).toPay(orderId, payType), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onPayInfo(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /** The payment was given up: the order's pay session is closed (reason 0) and the list reloaded. */
    public void cancelPay() {
        if (orderId == null) return;
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).cancelPayOrder(new CancelModel(orderId, 0)), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onDataChanged(data);
            }
        });
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayScore() {
        return payScore;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }
}
