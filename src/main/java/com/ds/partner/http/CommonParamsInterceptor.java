/*
 * Adds the same headers to every outgoing OkHttp request: JSON accept and content types, the OS
 * name, the current time in milliseconds, and a signature. The signature is the uppercase MD5 of
 * that same time string followed by a fixed salt, so current-time and api-sign must come from one
 * call.
 */
package com.ds.partner.http;

import com.ds.partner.util.HashUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义请求头
 */

public class CommonParamsInterceptor implements Interceptor {

    public static final String TAG = "CommonParamsInterceptor";

    public static String appVersion = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request orginalRequest = chain.request();
        long currentTime = System.currentTimeMillis();
        String currentTimeStr = String.valueOf(currentTime);
        String signStr = HashUtils.MD5(currentTimeStr + "YOUR_API_SIGN_SALT").toUpperCase();
        // addHeader appends instead of replacing, so if the caller already set one of these names,
        // the request carries both values.
        Request request = orginalRequest
            .newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("OperateSystem", "android")
            .addHeader("current-time", currentTimeStr)
            .addHeader("api-sign", signStr)
            .build();
        return chain.proceed(request);
    }
}
