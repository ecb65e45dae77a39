/*
 * Presenter that fetches the exterior colour type list for a DigitalChange request and hands the
 * result to OuterWardFullScreenView. JsonUtil serializes the request object into the body. On
 * success the request's scrNum is copied onto the returned OuterBean before the view sees it, and
 * both failure kinds end in a toast.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.iview.OuterWardFullScreenView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OuterWardFullScreenPresenter extends BaseDetailPresenter<OuterWardFullScreenView> {

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }

    public void getOuterColorTypeListV2(DigitalChange digitalChange) {
        // The whole DigitalChange object becomes the JSON body, so every field it holds is sent.
        RequestBody body = JsonUtil.generateBody(digitalChange);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getOuterColorTypeListV2(body), new HttpResultObserver<OuterBean>() {
            @Override
            public void onHttpSuccess(OuterBean baseCarMsgBean, String msg) {
                // The observer captures digitalChange by reference, so the scrNum copied here is
                // read when the response arrives, not when the request was sent.
                baseCarMsgBean.setScrNum(digitalChange.getScrNum());
                getView().onGetOuterColorTypeListV2Success(baseCarMsgBean);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String message) {
                // Network errors reuse the server-failure path with code 0, which shows the
                // message as a toast.
                onHttpFail(0, message);
            }
        });
    }
}
