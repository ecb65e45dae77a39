/*
 * Holds one OkHttpClient, built once when the class loads with 30-second timeouts, and sends
 * requests through it asynchronously.
 */
package com.quariria.key.components.dependence.okhttp;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QuaririaOkHttpClient {

    private static final int TIME_OUT = 30;
    private static OkHttpClient mOkHttpClient;

    static {
        //创建我们client 对象的构建者
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        //为我们client 对象添加 超时时间
        okHttpBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true);
        // Connections go direct and ignore any system proxy.
        okHttpBuilder.proxy(Proxy.NO_PROXY);

        mOkHttpClient = okHttpBuilder.build();
    }

    /**
     * Enqueues the request, so the callback runs later on OkHttp's threads; the returned Call lets
     * the caller cancel it.
     */
    public static Call sendRequest(Request request, Callback callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
