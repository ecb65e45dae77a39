/*
 * Gives subclass presenters two shared calls to CommonService: fetching a poster URL and posting a
 * share link. Each builds a JSON request body, gets an observable from a service proxy created by
 * HttpServiceGenerator, and passes it with the caller's observer to the inherited
 * onCallHttpRequest. Result handling is left entirely to whoever supplies the observer.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract  class BasePickNumPresenter<V extends BaseDetailView> extends BaseDetailPresenter<V> {
    public void getPosterUrl(Map<String, Object> params,HttpResultObserver<UrlBean> observer){
        RequestBody requestBody = JsonUtil.generateBody(params);
        Observable<HttpResult<UrlBean>> observable = HttpServiceGenerator.create(CommonService.class).getPosterUrl(requestBody);
        onCallHttpRequest(observable,observer);
    }

    public void postShareLink(PostShareBean shareBean,HttpResultObserver<HsdBean> observer){
        // Serializes the bean with Gson and sets the UTF-8 JSON media type explicitly, whereas
        // getPosterUrl lets JsonUtil.generateBody build its body from a map.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(shareBean));
        Observable<HttpResult<HsdBean>> observable = HttpServiceGenerator.create(CommonService.class).postShareLink(requestBody);
        onCallHttpRequest(observable,observer);
    }
}
