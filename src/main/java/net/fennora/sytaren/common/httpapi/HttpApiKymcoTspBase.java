/*
 * Sends requests for one backend whose base URL comes from the current environment config and
 * whose path is the version, the API name and the format suffix. Each request carries an MD5
 * signature followed by a timestamp in seconds. postFormData checks the shared response cache
 * first and goes to the network only on a miss.
 */
package net.fennora.sytaren.common.httpapi;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

public abstract class HttpApiKymcoTspBase<R, T> extends HttpApiBase<R, T> {


    @Override
    @NonNull
    public String getBaseUrl() {
        return Config.get().getEnvironment().getUrlKymcoTsp();
    }

    @Override
    @NonNull
    public String getFormatSign() {
        // The timestamp is in whole seconds, and the same value is both hashed and appended after
        // the comma, so the two always agree.
        long time = System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS;
        // The source string joins the token, device IMEI, app key, URL path and seconds in that
        // order; reordering any part changes the digest.
        String sourceSign = getToken() + AppUtil.getImei(MainApplication.getInstance()) + HttpApiUtil.appKey + getUrlParams() + time;
        return MD5Utils.Md5(sourceSign).toUpperCase() + ","+time;
    }

    @Override
    public String getFormatUrlParams(){
        return getUrlParams();
    }

    @Override
    @NonNull
    public String getUrlParams() {
        // For API name "foo" this yields "/api/v1.0/foo.json", which is also the path that
        // getFormatSign hashes.
        return getVersion()+getApiName()+HttpApiUtil.format;
    }

    @Override
    public String getVersion() {
        return "/api/v1.0/";
    }


    @Override
    public String getXProject() {
        return BuildConfigBridge.getImpl().getXProject();
    }

    @Override
    public void postFormData(String key, List<File> files) {
        L.d("HttpApiBase", "postFormData");
        // On a cache hit the listener is answered synchronously and no request is made. On a miss
        // the call is queued on the client obtained with argument 15, and the reply goes through
        // JsonCallback.
        HttpCache.CacheEntry cache = tryCachedResponse();
        if (cache != null) {
            if (mListener != null) {
                mListener.onSuccess(cache.JSonObject, cache.RawString);
            }
            return;
        }
        getOkHttpClient(15).newCall(getRequestFormData(key, files)).enqueue(new HttpApiBase.JsonCallback());
    }
}
