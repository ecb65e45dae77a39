/*
 * Retrofit interceptor that adds a bearer Authorization header built from a fixed token to each
 * request and returns responses unchanged.
 */
package com.brinorix.digitalkey.web;

import com.brinorix.common.web.RetrofitManger;

import okhttp3.Request;
import okhttp3.Response;

public class HYCWebInterceptor implements RetrofitManger.WebInterceptor {
    private final String token;

    public HYCWebInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Request onRequest(Request request) {
        // OkHttp's addHeader appends rather than replaces, so an Authorization header already on
        // the request stays alongside this one.
        return request.newBuilder()
                .addHeader("Authorization", "Bearer " + this.token)
                .build();
    }

    @Override
    public Response onResponse(Response response) {
        // Passes the response through unchanged.
        return response;
    }


}
