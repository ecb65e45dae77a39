/*
 * Builds Retrofit services from one shared Config: init must be called before create, or reading
 * the config fails. Each create call builds a new Retrofit and OkHttpClient. The interceptors run
 * in a fixed order: per-request timeouts first, then the configured WebInterceptors in the order
 * they were added, then body logging. The createBody helpers turn an object or a JSON string into
 * a UTF-8 JSON request body.
 */
package com.brinorix.common.web;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinorix.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitManger {
    /**
     * Header names a request can set, in whole seconds, to override one timeout for that call
     * only.
     */
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";

    private static final RetrofitManger instance = new RetrofitManger();
    private Config config;

    private RetrofitManger() {
    }

    public static RetrofitManger getInstance() {
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    public static <T> T create(Class<T> clz) {
        return getInstance().createRetrofit().create(clz);
    }

    private Retrofit createRetrofit() {
        return createRetrofit(config);
    }

    private Retrofit createRetrofit(Config config) {
        return new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(createOkHttpClient(config.interceptorList))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    private OkHttpClient createOkHttpClient(List<WebInterceptor> webInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first, so later interceptors and logging never see the timeout headers.
        builder.addInterceptor(timeoutInterceptor);

        for (WebInterceptor webInterceptor : webInterceptors) {
            builder.addInterceptor(convertWebInterceptor(webInterceptor));
        }

        // Log lines over 2048 characters are cut to their first 2048.
        builder.addInterceptor(new YFHttpLoggingInterceptor(message -> {
            message = message.length() > 2048 ? message.substring(0, 2048) : message;
            LogUtils.i("yfHTTP", message);
        }).setLevel(YFHttpLoggingInterceptor.Level.BODY));

        return builder.build();
    }

    /**
     * 用于动态设置每个请求的过期时间<p>
     * 目前只支持连接超时，读取超时和写入超时三种
     *
     * @see #READ_TIMEOUT
     * @see #WRITE_TIMEOUT
     * @see #CONNECT_TIMEOUT
     */
    private final Interceptor timeoutInterceptor = chain -> {
        Request request = chain.request();
        int connectTimeout = getTimeout(request.header(CONNECT_TIMEOUT), config.timeout);
        int readTimeout = getTimeout(request.header(READ_TIMEOUT), config.timeout);
        int writeTimeout = getTimeout(request.header(WRITE_TIMEOUT), config.timeout);
        Request.Builder newBuilder = request.newBuilder();
        // The timeout headers are stripped so they are not sent to the server.
        newBuilder.removeHeader(CONNECT_TIMEOUT);
        newBuilder.removeHeader(READ_TIMEOUT);
        newBuilder.removeHeader(WRITE_TIMEOUT);
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                .withReadTimeout(readTimeout, TimeUnit.SECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
                .proceed(newBuilder.build());
    };

    private static Interceptor convertWebInterceptor(WebInterceptor webInterceptor) {
        return chain -> {
            Request request = chain.request()
                    .newBuilder()
                    .build();
            if (null != webInterceptor) {
                // The interceptor may replace the request before it proceeds and may replace the
                // response on the way back.
                request = webInterceptor.onRequest(request);
                return webInterceptor.onResponse(chain.proceed(request));
            } else {
                return chain.proceed(request);
            }
        };
    }

    private static int getTimeout(String header, int defaultVal) {
        if (TextUtils.isEmpty(header)) {
            return defaultVal;
        } else {
            return Integer.parseInt(header);
        }
    }

    public static RequestBody createBody(Object object) {
        Gson gson = new GsonBuilder()
                //设置不转为码
                .disableHtmlEscaping()
                .create();
        return createBody(gson.toJson(object));
    }

    public static RequestBody createBody(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    public interface WebInterceptor {
        Response onResponse(Response response);

        Request onRequest(Request request);
    }

    public static class Config {
        private String baseUrl;
        /**
         * Default for all three timeouts, in seconds.
         */
        private int timeout = 15;
        private final List<WebInterceptor> interceptorList = new ArrayList<>();

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Null interceptors are skipped, so the list holds only non-null entries.
         */
        public Config addWebInterceptor(WebInterceptor webInterceptor) {
            if (null != webInterceptor) {
                interceptorList.add(webInterceptor);
            }
            return this;
        }
    }
}
