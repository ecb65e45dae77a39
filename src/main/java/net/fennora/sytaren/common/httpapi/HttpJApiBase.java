/*
 * Sends requests to the japi base URL as "/" plus the API name, using a client built with a
 * 5-second timeout argument, and short-circuits post() with a cached response when one exists.
 */
package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.BuildConfigBridge;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/***
 * /japi/$controller 请求的基类
 */
public abstract class HttpJApiBase<R, T> extends HttpApiBase<R, T> {
    public static final String TAG = "HttpJApiBase";
    private static final int TIMEOUT_CONNECT_5_SECOND = 5;

    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_japi();
    }

    @NonNull
    @Override
    public String getURL() {
        return getBaseUrl() + getUrlParams();
    }

    @Override
    public String getUrlParams() {
        return "/" + getApiName();
    }


    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {
        return HttpApiBase.getOkHttpClient(TIMEOUT_CONNECT_5_SECOND);
    }

    @Override
    public void post() {
        // A cache hit is delivered synchronously to the listener and no network call is made; a
        // miss enqueues an asynchronous call handled by JsonCallback.
        HttpCache.CacheEntry cacheEntry = tryCachedResponse();
        if (cacheEntry != null) {
            if (mListener != null) {
                mListener.onSuccess(cacheEntry.JSonObject, cacheEntry.RawString);
            }
            return;
        }
        Call call = getOkHttpClient().newCall(getRequest());
        call.enqueue(new JsonCallback());
    }
}
