/*
 * Builds Retrofit service proxies and OkHttp clients that all share one ClientConfig,
 * defaultListener. That config supplies a JSON content-type header, a bearer token while the user
 * is logged in, the app secret as the signing key, and a set of device and app parameters.
 * Services go through RetrofitFactory, which caches one Retrofit per key chosen by
 * resolveIdentification, while createClient builds an uncached client on each call.
 */
package app.net.http;

import app.config.SdkConfig;
import app.network.client.ClientConfig;
import app.network.client.NetworkClient;
import app.util.AppContext;
import app.util.DeviceInfo;
import app.util.StringUtils3;

import android.util.Log;

import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpApiProvider {

    private static final String logTag = "HttpApiServiceProvider";

    /**
     * No tag is passed, so the cache key falls back to the base URL, and repeated calls with the
     * same base URL reuse one Retrofit and its client.
     */
    public static <T> T createService(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = RetrofitFactory.getInstance().createRetrofit(baseUrl, defaultListener, resolveIdentification(baseUrl, null));
        T t = retrofit.create(clazz);
        return t;
    }

    /**
     * A non-empty tag becomes the cache key instead of the base URL; if that key is already
     * cached, the given socket factory is not applied.
     */
    public static <T> T createService(Class<T> clazz, String baseUrl, SSLSocketFactory sslSocketFactory, String tag) {
        Retrofit retrofit = RetrofitFactory.getInstance().createRetrofit(baseUrl, defaultListener, sslSocketFactory, resolveIdentification(baseUrl, tag));
        T t = retrofit.create(clazz);
        return t;
    }

    /**
     * Unlike createService, nothing is cached here, so every call makes a new NetworkClient.
     */
    public static OkHttpClient createClient(boolean shouldAddLogInterceptor) {
        NetworkClient networkClient = new NetworkClient(defaultListener, shouldAddLogInterceptor);
        return networkClient.getOkHttpClient();
    }

    // Cache key for the Retrofit instance: the identification if given, else the host
    private static String resolveIdentification(String baseUrl, String identification) {
        if (StringUtils3.isEmptyString(identification)) {
            identification = StringUtils3.isEmptyString(baseUrl) ? "no_host" : baseUrl;
        }

        return identification;
    }

    private static ClientConfig defaultListener = new ClientConfig() {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");

            return header;
        }

        // Reads the login state from UserInfo on every call and returns null when logged out.
        @Override
        public String getToken() {
            Log.d(logTag, "isLogin=" + UserInfo.getInstance().isLogin());
            if (UserInfo.getInstance().isLogin()) {
                return "Bearer " + UserInfo.getInstance().accessToken;
            } else {
                return null;
            }
        }

        @Override
        public String getSignKey() {
            return SdkConfig.getAppSecret();
        }

        // A fresh map is built on each call, so the device and app values are read again each
        // time.
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("os", "Android");
            params.put("os_version", DeviceInfo.getOsVersion());
            params.put("app_version", AppContext.getAppVersion(AppContext.getContext()));
            params.put("app_id", SdkConfig.getAppId());
            params.put("device_id", NetworkUtil.getDeviceId());
            params.put("device_type", "phone");
            return params;
        }
    };
}
