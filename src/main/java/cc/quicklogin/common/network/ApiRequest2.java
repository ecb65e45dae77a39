/*
 * Analytics model whose constructor sets the inherited type field to "99".
 */
package cc.quicklogin.common.network;

import android.content.Context;

import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.utils.DeviceInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Describes one HTTP call that HttpClient reads. Subclasses choose GET or POST and handle the
 * outcome in onSuccess and onFailure, while overridable hooks supply headers, host, form encoding
 * and other defaults. The URL may be absolute or relative; a relative one is resolved against a
 * default host.
 */
public abstract class ApiRequest2 {
    public Context context;
    public String url;
    public JSONObject params;
    public Object payload;
    public boolean ignoreSession;
    public ResponseCallback callback;

    public ApiRequest2(Context context, String url, JSONObject params, ResponseCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public abstract void onSuccess(HttpResponse result);

    public abstract void onFailure(WebException error);

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setIgnoreSession(boolean ignoreSession) {
        this.ignoreSession = ignoreSession;
    }

    public abstract boolean isGetMethod();

    public final String getUrl() {
        return url;
    }

    public String getFullUrl() {
        return url.startsWith("http")  ? url : (getHost() == null ? url : "https://" + getHost() + "/" + url);
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * A payload set through setPayload takes precedence over params as the request body.
     */
    public Object getPayloadOrParams() {
        return payload == null ? params : payload;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isFormEncoded() {
        return false;
    }

    /**
     * Returns null for absolute URLs, which makes HttpClient send no explicit Host header.
     */
    public String getHost() {
            return url.startsWith("http") ? null : "api.sdk-service.example";
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance(context);
    }

    public void onStart() {
    }

    public int getRetryCount() {
        return 0;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    public boolean isIgnoreSession() {
        return ignoreSession;
    }
}
