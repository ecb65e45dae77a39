package com.lanrifen.common.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.UrlBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Poster, share-link and page statistics requests of the car home page (same endpoints as {@link CommonService}). */
public interface ApiService {
    @POST("/community/poster/front/v2.2/getPosterUrl")
    Observable<HttpResult<UrlBean>> getPosterUrl(@Body RequestBody body);

    @POST("/statistics/shareTrace/noAuth/front/v3.1.3/share")
    Observable<HttpResult<HsdBean>> postShareLink(@Body RequestBody body);

    @POST("/statistics/data/noAuth/front/v3.1.4/pointPagePost")
    Observable<HttpResult> uploadPagePoint(@Body RequestBody body);
}
