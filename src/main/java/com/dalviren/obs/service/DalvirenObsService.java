/*
 * Retrofit declarations for three upload steps: checking whether a file format is supported,
 * fetching an upload token, and marking an upload as finished by id. Each call returns an RxJava
 * Observable wrapping an HttpResult, so nothing runs until it is subscribed.
 */
package com.dalviren.obs.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.obs.model.SupportFormat;
import com.dalviren.obs.model.UploadFinishResult;
import com.dalviren.obs.model.UploadTokenResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DalvirenObsService {


    @POST("/hycanapp/file/simpleAuth/front/ssn/support/format")
    Observable<HttpResult<SupportFormat>> checkSupportFormat(@Body  Map<String, String> param);

    @POST("/hycanapp/file/simpleAuth/front/ssn/token/get")
    Observable<HttpResult<UploadTokenResult>> getUploadToken(@Body  Map<String, String> param);

    @GET("/hycanapp/file/simpleAuth/front/ssn/uploaded")
    Observable<HttpResult<UploadFinishResult>> uploadFinish(@Query("id") String id);


}
