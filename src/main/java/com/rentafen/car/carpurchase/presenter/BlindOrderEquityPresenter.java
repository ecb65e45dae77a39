/*
 * Sends car-purchase and common HTTP requests through service proxies from HttpServiceGenerator
 * and hands each outcome to the attached BlindOrderEquityView. The base class's load hook gets the
 * config request, while the public methods each build an observer that maps success, server
 * failure and network error to view callbacks before passing request and observer to
 * onCallHttpRequest.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.model.GfiveConfig;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.rentafen.car.carpurchase.iview.BlindOrderEquityView;

import io.reactivex.Observable;

public class BlindOrderEquityPresenter extends BaseDetailPresenter<BlindOrderEquityView> {
    @Override
    public Observable<HttpResult<GfiveConfig>> onLoadDataHttpRequest() {
        // The default load sends no arguments; onSmallOrderTypeList is the variant that passes a
        // type, to smallOrderNewTypeList.
        return HttpServiceGenerator.create(CarPurchaseService.class).smallOrderTypeList();
    }

    public void onSmallOrderTypeList(String type) {
        HttpResultObserver observer = new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                view.onHttpDataGet(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                view.onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String error) {
                view.onHttpNetworkError(error);
            }
        };

        // All three outcomes go to the view's generic data, error and network-error callbacks.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).smallOrderNewTypeList(type), observer);
    }


    //禁卖前校验
    public void goCheckQuantity(final int buyType, final double money) {
        // buyType and money are not sent with the request; they are captured so a successful check
        // can hand them back to the view.
        HttpResultObserver observer = new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object data, String msg) {
                view.goCheckQuantitySuccess(buyType, money);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Only code -2 reaches goCheckQuantityFail with the server message; any other
                // failure code, like a network error, goes to goCheckQuantityError.
                if (code == -2) {
                    view.goCheckQuantityFail(msg);
                } else {
                    view.goCheckQuantityError(msg);
                }
            }

            @Override
            public void onNetWorkError(String error) {
                view.goCheckQuantityError(error);
            }
        };
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).goCheckQuantity(), observer);
    }

    /**
     * 交易协议弹窗
     */
    public void onUserPopupCheck(int contractType) {
        // contractType is the only argument, and this call uses CommonService rather than
        // CarPurchaseService.
        Observable<HttpResult> observable = HttpServiceGenerator.create(CommonService.class).userPopupCheck(contractType);
        HttpResultObserver observer = new HttpResultObserver() {
            // Success is ignored; only failures reach the view, codes through onHttpError and
            // network errors as a toast.
            @Override
            public void onHttpSuccess(Object data, String msg) {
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

}
