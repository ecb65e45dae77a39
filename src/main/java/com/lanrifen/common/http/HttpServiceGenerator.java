package com.lanrifen.common.http;

import android.text.TextUtils;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.http.convert.GsonConverterFactory;
import com.rentafen.toolkit.constant.HttpUrlConstant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Builds the app's Retrofit services (the Http*Service interfaces) on the app base URL of
 * {@link HttpUrlConstant}. One client serves all of them; it sends the signed-in user's token as
 * a Bearer Authorization header. Services are created once and then reused.
 */
public class HttpServiceGenerator {
    public static final int TIMEOUT_SECONDS = 30;

    private static volatile HttpServiceGenerator instance;

    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private HttpServiceGenerator() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = UserInfoManager.getInstance().getAccessToken();
                    if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrlConstant.getAPPURL())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /** The shared generator, built on first use. */
    public static HttpServiceGenerator create() {
        if (instance == null) {
            synchronized (HttpServiceGenerator.class) {
                if (instance == null) {
                    instance = new HttpServiceGenerator();
                }
            }
        }
        return instance;
    }

    public static <T> T create(Class<T> service) {
        return create().getService(service);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        Object cached = services.get(service);
        if (cached == null) {
            cached = retrofit.create(service);
            services.put(service, cached);
        }
        return (T) cached;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
