/*
 * Presenter for a pick-number screen that only sends a request to give up a chosen number. The
 * number is put in a map under selectNum and turned into a request body by HttpUtil. The observer
 * then forwards success, server failure, network error and completion to MyPickNumberView.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.car.carpurchase.iview.MyPickNumberView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MyPickNumberPresenter extends BaseDetailPresenter<MyPickNumberView> {



    public void giveUpSelectNum(String selectNum) {
        //放弃选号
        Map param = new HashMap<>();
        // The value is the caller's string unchanged; HashMap accepts null, so a null number is
        // put into the body as given.
        param.put("selectNum", selectNum);
        RequestBody body = HttpUtil.generateBody(param);
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).giveUpSelectNum(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object baseBean, String msg) {
                // The observer is a raw type, so the success payload reaches the view as a plain
                // Object.
                getView().onGiveUpSelectNumSuccess(baseBean);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onComplete() {
                // onHttpCompleted is signalled from onComplete, apart from the success and failure
                // callbacks.
                getView().onHttpCompleted();
            }
        });
    }

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
