/*
 * Builds and caches Retrofit instances keyed by a caller-supplied identification string. Each
 * instance gets a Gson converter, an RxJava2 call adapter and an OkHttp client taken from
 * NetworkClient. The factory is a lazily created singleton, so every caller shares the cache in
 * the retrofits map until clear() empties it. Both createRetrofit overloads follow the same path:
 * look up the key, build on a miss, and store the result only when the key is non-empty.
 */
package app.net.http;

import app.network.client.ClientConfig;
import app.network.client.NetworkClient;
import app.util.StringUtils3;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static RetrofitFactory instance;

    private static final String NO_HOST_BASE_URL = "http://localhost/";

    private RetrofitFactory() {
    }

    /**
     * Creates the single instance on the first call while holding the class lock, and returns that
     * same instance on every later call.
     */
    public static RetrofitFactory getInstance() {
        synchronized (RetrofitFactory.class) {
            if (instance == null) {
                synchronized (RetrofitFactory.class) {
                    if (instance == null) {
                        instance = new RetrofitFactory();
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Maps an identification to its built Retrofit; a cache hit returns the stored instance
     * without looking at the baseUrl or config passed in that call.
     */
    private Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * After clearing, the next createRetrofit call for any key builds a new Retrofit and OkHttp
     * client from the arguments it is given.
     */
    public void clear() {
        retrofits.clear();
    }

    public Retrofit createRetrofit(String baseUrl, ClientConfig config, String identification) {
        Retrofit retrofit = retrofits.get(identification);
        if (retrofit == null) {
            // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as userName to the JSON key
            // user_name, and the exclusion strategy below drops underscore-prefixed fields before
            // that naming applies.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setExclusionStrategies(exclusionStrategy)
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new NetworkClient(config).getOkHttpClient());

            // Retrofit needs a base URL; callers without one (no_host) pass full URLs per request.
            retrofitBuilder.baseUrl(StringUtils3.isEmptyString(baseUrl) ? NO_HOST_BASE_URL : baseUrl);
            retrofit = retrofitBuilder.build();

            // An empty key is never stored, so calls without an identification get a freshly built
            // Retrofit every time.
            if (!StringUtils3.isEmptyString(identification)) {
                retrofits.put(identification, retrofit);
            }

        }
        return retrofit;
    }

    /**
     * Works like the three-argument overload except that NetworkClient is built with the given
     * SSLSocketFactory; both overloads share one cache, so a key first built by one overload is
     * returned unchanged by the other.
     */
    public Retrofit createRetrofit(String baseUrl, ClientConfig config, SSLSocketFactory sslSocketFactory, String identification) {
        Retrofit retrofit = retrofits.get(identification);
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setExclusionStrategies(exclusionStrategy)
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new NetworkClient(config, sslSocketFactory).getOkHttpClient());

            retrofitBuilder.baseUrl(StringUtils3.isEmptyString(baseUrl) ? NO_HOST_BASE_URL : baseUrl);
            retrofit = retrofitBuilder.build();

            if (!StringUtils3.isEmptyString(identification)) {
                retrofits.put(identification, retrofit);
            }

        }
        return retrofit;
    }

    /**
     * Applies to both serialization and deserialization: a field named _cache is neither written
     * to nor read from JSON, while no class is excluded as a whole.
     */
    private static ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes fa) {
            if (fa.getName().startsWith("_")) return true;
            else return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

}
