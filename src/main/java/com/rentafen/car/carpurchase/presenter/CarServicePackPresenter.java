package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.iview.CarServicePackView;
import com.rentafen.car.carpurchase.services.CarServicePackService;

import io.reactivex.Observable;

/**
 * Presenter of the service pack screen: the load asks whether the user has applied for the pack
 * of car configuration {@link #id} (a JSON object with a boolean "result"), and submitService
 * applies for it.
 */
public class CarServicePackPresenter extends BaseDetailPresenter<CarServicePackView> {

    public String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Observable<HttpResult<Object>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarServicePackService.class).isServicePackApplied(id);
    }

    /** Applies for the pack; the view is told on success, and shown the message otherwise. */
    public void submitService() {
        onCallHttpRequest(HttpServiceGenerator.create(CarServicePackService.class).applyServicePack(id), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onServicePackApplySuccess();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().onHttpNetworkError(msg);
            }
        });
    }
}
