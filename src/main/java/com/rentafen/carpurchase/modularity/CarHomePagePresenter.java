/*
 * Supplies CarHomePageFrament's network requests. The base hook returns the invite-code request,
 * and getPosterUrl posts a query map to get a poster QR code URL.
 */
package com.rentafen.carpurchase.modularity;

import com.lanrifen.common.bean.UrlBean;
import com.rentafen.carpurchase.bean.InviteCodeBean;

import app.base.mvp.http.callback.HttpCallback;
import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.response.BaseResponse;
import app.common.core.api.PosterApi;
import app.common.core.net.RetrofitClient;
import app.common.helper.RequestUtils;
import app.purchase.home.api.CarHomeApi;
import app.purchase.home.view.CarHomeView;

import f.a.k_2;

import j.Q;

import java.util.Map;

public class CarHomePagePresenter extends BasePresenter<CarHomeView> {
    public void getPosterUrl(Map<String, Object> query, HttpCallback<UrlBean> httpCallback) {
        // Turns the query map into a request body with RequestUtils, then hands the call and the
        // caller's callback to onCallHttpRequest, so success and failures arrive on that callback.
        Q body = RequestUtils.toRequestBody(query);
        onCallHttpRequest(RetrofitClient.create(PosterApi.class).getPosterUrl(body), httpCallback);
    }

    @Override
    public k_2<BaseResponse<InviteCodeBean>> onLoadDataHttpRequest() {
        return RetrofitClient.create(CarHomeApi.class).getInviteCode();
    }
}
