package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Starts paying a mall order through a pay channel (2 WeChat, otherwise Alipay). */
public interface HttpOrderPayService {
    @GET("/order/orderBase/front/v3.1.1/toPay")
    Observable<HttpResult<Object>> toPay(@Query("orderId") String orderId, @Query("payType") int payType);
}
