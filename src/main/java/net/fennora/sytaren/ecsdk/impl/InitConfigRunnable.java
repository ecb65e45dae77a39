/*
 * Runs a project-configuration check for a key and reports the result once to an optional
 * callback. When a network is reachable, it posts the key to the config endpoint and stores the
 * returned expiry state in shared preferences under that key. A static volatile flag, shared by
 * all instances, holds back a new request while it is false. The flag is cleared when a request is
 * sent, and set again on failure or by a caller whose key is not marked expired. Each report goes
 * through callbackState, which nulls the callback so it fires at most once.
 */
package net.fennora.sytaren.ecsdk.impl;

import android.content.Context;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.ProjectConfigHttp;
import net.fennora.sytaren.common.httpapi.request.ProjectConfigRequest;
import net.fennora.sytaren.common.httpapi.response.ProjectConfigResponse;
import net.fennora.sytaren.ecsdk.inter.EcInitCallback;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class InitConfigRunnable implements Runnable {
    /**
     * Not final because it is nulled after its first notification, so later results on this
     * instance are only logged.
     */
    private EcInitCallback callback;
    private final boolean isKeyExpired;
    /**
     * True means the next run may send a request; false while a request is pending or after one
     * has succeeded.
     */
    private static volatile boolean isFirstInitHttpConfig = true;
    private final String key;

    /**
     * Returns true before any request, after a failed one, or after a caller with a non-expired
     * key reset it.
     */
    public static boolean isIsFirstInitHttpConfig() {
        return isFirstInitHttpConfig;
    }

    public InitConfigRunnable(String key, EcInitCallback callback, boolean isKeyExpired) {
        this.callback = callback;
        this.isKeyExpired = isKeyExpired;
        this.key = key;
    }

    @Override
    public void run() {
        final Context context = MainApplication.getInstance();
        if (callback != null) {
            // With an expired key the caller is told success at once, and any request that follows
            // only refreshes the stored state. Otherwise the flag is forced true, so this caller's
            // request goes out even if another run cleared it.
            if (isKeyExpired) {
                callback.onSuccess();
                callback = null;
            } else {
                isFirstInitHttpConfig = true;
            }
        }
        // Without a network the callback gets error -100 and the flag is left as it was.
        if (NetUtils.isOpenNetWorkByTry(context)) {
            // A run whose callback was null or already answered skips the request when another run
            // has cleared the flag.
            if (isFirstInitHttpConfig) {
                isFirstInitHttpConfig = false;
                ProjectConfigHttp projectConfigHttp = new ProjectConfigHttp();
                ProjectConfigRequest projectConfigRequest = new ProjectConfigRequest();
                projectConfigRequest.setKey(key);
                projectConfigHttp.setBody(projectConfigRequest);
                projectConfigHttp.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<ProjectConfigResponse>() {
                    @Override
                    public void onSuccess(ProjectConfigResponse response, String rawResponse) {
                        // A null response counts as not expired (0); the third convert2Json
                        // argument is true here and false on the failure path.
                        int isExpired = response != null ? response.getIsExpired() : 0;
                        L.d("InitConfigRunnable", "onSuccess isExpired = " + isExpired);
                        SpUtil.put(context, key, ProjectConfigResponse.convert2Json(response, isExpired != 0,true));
                        callbackState(true, 0, "");
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Reset so that the next run retries the request.
                        isFirstInitHttpConfig = true;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            Object object = jsonObject.opt("context");
                            // Only codes -1 and -2 with an object "context" update the stored
                            // state. For example, {"code":-1,"context":{"isExpired":1}} stores
                            // expired=true without a response body, while other codes leave the
                            // stored value untouched.
                            if (object instanceof JSONObject && (code == -1 || code == -2)) {
                                JSONObject jsonObject1 = (JSONObject) object;
                                int isExpired = jsonObject1.has("isExpired") ? jsonObject1.optInt("isExpired") : 0;
                                SpUtil.put(context, key, ProjectConfigResponse.convert2Json(null, isExpired != 0, false));
                            }
                            L.d("InitConfigRunnable", "onFailure code = " + code + ", message = " + message);
                            callbackState(false, code, message);
                        } catch (JSONException e) {
                            L.d("InitConfigRunnable", "onFailure error " + e);
                            callbackState(false, -100, error.getMessage());
                        }
                    }
                });
                projectConfigHttp.post();
            }
        } else {
            callbackState(false, -100, "no network");
        }
    }

    /**
     * Sends onSuccess, or onError(state, message), then nulls the callback; a second report finds
     * it null and logs an error.
     */
    private void callbackState(boolean success, int state, String message) {
        L.d("InitConfigRunnable", "success = " +  success + ", code = " + state + ",message = " + message);
        if (success) {
            if (callback != null) {
                callback.onSuccess();
                callback = null;
            } else {
                L.e("InitConfigRunnable", "callback == null");
            }
        } else {
            if (callback != null) {
                callback.onError(state, message);
                callback = null;
            } else {
                L.e("InitConfigRunnable", "callback == null");
            }
        }
    }
}
