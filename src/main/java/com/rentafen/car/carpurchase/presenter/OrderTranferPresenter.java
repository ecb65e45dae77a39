/*
 * Presenter for an order transfer screen. Its main load serializes createOrderBody to JSON and
 * posts it to the same order-creation endpoint that OrderImmediatelyPresenter uses. getInviteCode
 * reports the fetched invite code to OrderTranferView through onTransferSuccess.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.bean.CreateOrderBodyBean;
import com.rentafen.car.carpurchase.iview.OrderTranferView;
import com.google.gson.Gson;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderTranferPresenter extends BaseDetailPresenter<OrderTranferView> {

    /**
     * Public and assigned directly by callers, since there is no setter; it must be filled before
     * the main load runs.
     */
    public CreateOrderBodyBean createOrderBody;


    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(createOrderBody));
        return HttpServiceGenerator.create(CarPurchaseService.class).createSmallOrder(body);
    }

    public void getInviteCode() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getInviteCode(),
                new HttpResultObserver<InviteCodeBean>() {
                    @Override
                    public void onHttpSuccess(InviteCodeBean bean, String msg) {
                        // A fetched invite code is reported to the view as a transfer success that
                        // carries the InviteCodeBean.
                        getView().onTransferSuccess(bean);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                       // Server failures keep their code for the view, while network errors only
                       // show a toast.
                       getView().onHttpError(code,msg);
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        getView().showToast(message);
                    }
                });

    }

}
