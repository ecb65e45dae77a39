/*
 * Presenter for an order's welfare page. The main load requests the user welfare for the order in
 * id and the entry source in enterSource. getUserSelectNum fetches the number picked for the same
 * order and hands it to OrderCopyRightView. Both requests read id, so setId must run first;
 * carOrderStatus, orderPrice and levelType are held for callers, and no request here reads them.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.model.OrderUserWelfareBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.iview.OrderCopyRightView;

import io.reactivex.Observable;

public class OrderCopyRightPresenter extends BaseDetailPresenter<OrderCopyRightView> {

    /**
     * Order id shared by the main load and getUserSelectNum; it is null until setId is called.
     */
    public String id;
    public int carOrderStatus;
    public String orderPrice;
    public int levelType;
    /**
     * Sent with id in the welfare request; it stays 0 until setEnterSource is called.
     */
    public int enterSource;


    @Override
    public Observable<HttpResult<OrderUserWelfareBean>> onLoadDataHttpRequest() {
        //获取订单用户权益
        return HttpServiceGenerator.create(CarPurchaseService.class).carOrderUserWelfare(id, enterSource);
    }

    /**
     * Only success reaches the view; failure and network error fall back to the HttpResultObserver
     * defaults.
     */
    public void getUserSelectNum() {
        //根据订单id获取用户选号结果
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getUserSelectNum(id), new HttpResultObserver<OnLinePickResult>() {

            @Override
            public void onHttpSuccess(OnLinePickResult onLinePickResult, String msg) {
                // The typed observer hands the view an OnLinePickResult directly, with no cast.
                getView().onGetUserSelectNumSuccess(onLinePickResult);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
            }

            @Override
            public void onNetWorkError(String message) {
                super.onNetWorkError(message);
            }
        });

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCarOrderStatus() {
        return carOrderStatus;
    }

    public void setCarOrderStatus(int carOrderStatus) {
        this.carOrderStatus = carOrderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }
}
