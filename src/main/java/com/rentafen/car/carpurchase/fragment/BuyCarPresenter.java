/*
 * Sends car purchase and sharing requests by creating a service from HttpServiceGenerator and
 * passing the request, with an observer, to the base class's onCallHttpRequest. Map parameters
 * become a body through JsonUtil, while bean parameters are turned into JSON by Gson with a UTF-8
 * JSON media type. onLoadDataHttpRequest supplies the request the base detail presenter uses for
 * its own load: the pay-success invite code.
 */
package com.rentafen.car.carpurchase.fragment;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.PointPageUploadBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.CarBuyView;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyCarPresenter extends BaseDetailPresenter<CarBuyView> {
    @Override
    public Observable<HttpResult<InviteCodeBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).getPaySuccessInviteCode("");
    }

    /**
     * 网络获取图片url
     */
    public void getPosterUrl(Map<String, Object> param, HttpResultObserver<UrlBean> resultObserver) {
        RequestBody requestBody = JsonUtil.generateBody(param);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(requestBody), resultObserver);
    }

    /**
     * type is passed as the level argument of carOrderIsOpenByLevel; the observer is raw, so its
     * result type is not checked.
     */
    public void carOrderIsOpen(int type, HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).carOrderIsOpenByLevel(type), resultObserver);
    }

    public void postShareLink(PostShareBean param, HttpResultObserver<HsdBean> observer) {
        // A new Gson serialises the bean, and the body is marked as JSON in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(param));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).postShareLink(body), observer);
    }

    public void getUspPhoto(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).sellPoints(), resultObserver);
    }

    /**
     * The caller gets no result: each override only calls super, so success, failure and network
     * errors are handled by HttpResultObserver's own defaults.
     */
    public void pointPagePost(PointPageUploadBean param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(param));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).pointPagePost(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                super.onHttpSuccess(data, msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
            }

            @Override
            public void onNetWorkError(String errorMsg) {
                super.onNetWorkError(errorMsg);
            }
        });
    }
}
