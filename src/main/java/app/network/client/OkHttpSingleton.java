/*
 * Holds one process-wide OkHttpClient, built when the enum constant initialises. It uses 10-second
 * timeouts, retries on connection failure, and applies an interceptor that sends every request to
 * the network instead of a cache. It adds none of `NetworkClient`'s params, token, signing or
 * device checks.
 */
package app.network.client;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public enum OkHttpSingleton {

    INSTANCE;

    private OkHttpClient okHttpClient;
    OkHttpSingleton() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        okHttpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new ForceNetworkInterceptor())
                .build();
    }
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Rewrites each request with FORCE_NETWORK cache control, so cached responses are never used.
     */
    public static class ForceNetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request build = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            return chain.proceed(build);
        }
    }

}
