/*
 * Adds tracking headers to each outgoing request and inspects each successful response body for an
 * application-level result code. A 200 response with a body is parsed as a ResponseResult, and any
 * nonzero code is passed to the optional callback. The response is then returned with a body
 * rebuilt from the text that was read.
 */
package com.brinorix.digitalkey.web;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.SystemUtil;
import com.brinorix.common.web.ResponseResult;
import com.brinorix.common.web.RetrofitManger;

import java.io.IOException;
import java.util.UUID;
import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebInterceptor implements RetrofitManger.WebInterceptor {
    private final String userId;
    /**
     * Null when the one-argument constructor is used, in which case result codes are never
     * reported.
     */
    private final Consumer<Integer> errorCodeCallback;

    public WebInterceptor(String userId) {
        this(userId, null);
    }

    public WebInterceptor(String userId, Consumer<Integer> errorCodeCallback) {
        this.userId = userId;
        this.errorCodeCallback = errorCodeCallback;
    }

    @Override
    public Request onRequest(Request request) {
        // The timestamp is epoch milliseconds, and a new random UUID is generated per call, so no
        // two requests share an identifier.
        return request.newBuilder()
                .addHeader("timestamp", "" + System.currentTimeMillis())
                .addHeader("userId", userId)
                .addHeader("phoneModel", SystemUtil.getSystemModel())
                .addHeader("x-yf-identifier", UUID.randomUUID() + "")
                .build();
    }

    @Override
    public Response onResponse(Response response) {
        try {
            ResponseBody body = response.body();
            if (response.code() == 200 && body != null) {
                String bodyStr = body.string();
                ResponseResult responseResult = null;
                try {
                    responseResult = new Gson().fromJson(bodyStr, ResponseResult.class);
                } catch (JsonParseException ex) {
                    LogUtils.exception(WebInterceptor.class.getSimpleName(), "createWebInterceptor - onResponse", ex);
                }
                // A code of 0 counts as success and is not reported; a body that fails to parse
                // leaves responseResult null, so nothing is reported.
                if (errorCodeCallback != null && responseResult != null && 0 != responseResult.getCode()) {
                    errorCodeCallback.accept(responseResult.getCode());
                }
                // body 已被读取，需重新构建
                return response.newBuilder().body(ResponseBody.create(body.contentType(), bodyStr)).build();
            }
        } catch (IOException ex) {
            // If reading the body fails, the original response object is returned below.
            LogUtils.exception(WebInterceptor.class.getSimpleName(), "createWebInterceptor - onResponse", ex);
        }
        return response;
    }
}
