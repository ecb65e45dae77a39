package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.QrScanModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Scanned codes the app cannot read itself: the server says what they are, and writes prizes and tasks off. */
public interface HttpQrScanService {
    @GET("/community/qrcode/front/scan")
    Observable<HttpResult<QrScanModel>> qrScan(@Query("content") String content);

    @GET("/community/qrcode/front/writeOffPrize")
    Observable<HttpResult<Object>> writeOffPrize(@Query("content") String content);

    @GET("/community/qrcode/front/writeOffTask")
    Observable<HttpResult<Object>> writeOffTask(@Query("content") String content);

    @GET("/community/qrcode/front/scanFinishTask")
    Observable<HttpResult<Object>> scanFinishTask(@Query("content") String content);
}
