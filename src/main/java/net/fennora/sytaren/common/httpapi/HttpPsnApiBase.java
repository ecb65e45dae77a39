/*
 * Requests a PSN login token and stores it. requestToken puts the action name and the stored
 * device id into the body, registers a listener, then posts. getRequest builds the POST with a
 * Base64-encoded JSON body and the sign, token, language, device and client headers. On success
 * the token goes to the static returntoken and to preferences, the callback hears success, and a
 * connect-status record may follow. On failure the callback gets a code and message taken from the
 * response content.
 */
package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.model.LoginconnActivityModel;
import net.fennora.sytaren.common.httpapi.request.LoginconnActivityRequest;
import net.fennora.sytaren.common.httpapi.request.PsnFennoraActiveRequest;
import net.fennora.sytaren.common.httpapi.response.LoginconnectResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PSN注册获取token实现
 */

public class HttpPsnApiBase extends HttpApiBase<PsnFennoraActiveRequest, LoginconnectResponse> {
    public static final String TAG = "HttpPsnApiBase";
    /**
     * May be null; every use below checks it first, so a null callback just drops results.
     */
    private HttpResponseCallback httpResponseCallback;
    /**
     * Static, so it is shared by all instances; it stays null until the first success and each
     * later success overwrites it.
     */
    public static String returntoken;

    public HttpPsnApiBase(HttpResponseCallback httpResponseCallback) {
        this.httpResponseCallback = httpResponseCallback;
    }

    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_psn();
    }

    @NonNull
    @Override
    public String getURL() {
        // Base URL plus "/v1.0/login.json", since getApiName is fixed to "login".
        return getBaseUrl() + getUrlParams();
    }

    @Override
    public String getUrlParams() {
        return "/v1.0/" + getApiName() + ".json";
    }

    @Nullable
    @Override
    public Class<LoginconnectResponse> getClazz() {
        return LoginconnectResponse.class;
    }

    @NonNull
    @Override
    public String getApiName() {
        return "login";
    }

    @NonNull
    @Override
    public String getSign() {
        // The timestamp is in seconds. The hash input joins the token, IMEI, a fixed literal with
        // the API path, the PSN key and the timestamp in that order, and is then upper-cased.
        long timestamp = System.currentTimeMillis() / 1000;
        String Sign = MD5Utils.Md5(getToken() + AppUtil.getImei(MainApplication.getInstance()) + "abc123/api/v1.0/login.json" + PSNCache.getCache().getPsnKey() + timestamp).toUpperCase();
        // The timestamp travels beside the hash, so a timestamp of 1000 gives "HASH,1000", and the
        // other end can rebuild the same input.
        return Sign + "," + timestamp;
    }

    @Override
    public Request.Builder getRequestBuilder(@NonNull String sign) {
        Request.Builder builder = new Request.Builder()
                .url(getURL())
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        // Only non-standard builds send the project and SDK key headers; standard builds send just
        // X-BIZ, X-USERID and X-SIGN here.
        if (!BuildConfigBridge.getImpl().isStand()) { // 非标准版
            String xProjectStr = getXProject();
            builder.addHeader("X-PROJECT", xProjectStr);
            builder.addHeader("X-SDK-KEY", PSNCache.getCache().getPsnKey());
            L.d(TAG, "X-PROJECT:" + xProjectStr);
        }
        return builder;
    }

    public void requestToken(String action_name, boolean needConnectHook) {
        LoginconnActivityRequest activityRequest = new LoginconnActivityRequest();
        activityRequest.setAction_name(action_name);
        LoginconnActivityModel loginconnActivityModel = new LoginconnActivityModel();
        loginconnActivityModel.device_id = SpUtil.getDeviceId();
        activityRequest.setData(loginconnActivityModel);
        // The body must be set before post(), which runs last and sends whatever body and listener
        // are in place at that moment.
        setBody(activityRequest);

        setOnJsonHttpResponseListener(new JsonHttpResponseListener<LoginconnectResponse>() {
            @Override
            public void onSuccess(LoginconnectResponse loginconnectResponse, String content) {
                L.d(TAG, content);
                returntoken = loginconnectResponse.getToken();
                // Both values are written to preferences, so they outlast the process, unlike the
                // static field.
                SpUtil.put(MainApplication.getInstance(), "token_psn", loginconnectResponse.getToken());
                SpUtil.put(MainApplication.getInstance(), "device_id", loginconnectResponse.getDevice_id());
                if (httpResponseCallback != null) {
                    httpResponseCallback.onSuccess(0, "ok");
                }
                // The connect-status record is sent only after the callback has been told of
                // success, using a new instance that shares the same callback.
                if (needConnectHook) {
                    new HttpPsnDeviceApiBase(httpResponseCallback).recordConnectStatus();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                L.e(TAG, content);
                JSONObject object;
                try {
                    // Failure content is parsed as JSON. If it is not JSON, the callback is told
                    // with the raw content as the message.
                    object = new JSONObject(content);
                    // optInt gives 0 when "code" is absent, which matches the code used for
                    // content that is not JSON.
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (httpResponseCallback != null) {
                        httpResponseCallback.onError(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (httpResponseCallback != null) {
                        httpResponseCallback.onError(0, content);
                    }
                }

            }
        });
        post();
    }

    @Override
    public Request getRequest() {
        L.d(TAG, "url:" + getURL());
        RequestBody requestBody;
        String str;
        final JSONObject json = this.mContextJSON;
        // With no context JSON set, a default body with an empty "context" object is sent instead.
        if (json != null) {
            str = json.toString();
            L.d(TAG, "body:" + str);
        } else {
            str = "{\"context\": {}}";
        }
        // The whole JSON text is Base64-encoded; isOTACorrelation only picks the media type, not
        // the encoding.
        str = Base64Encoder.encode(str);
        if (isOTACorrelation()) {
            requestBody = buildRequestBody(str, HttpApiBase.getTextPlainMediaType());
        } else {
            requestBody = buildRequestBody(str, HttpApiBase.getApplicationTextMediaType());
        }
        // The sign is computed anew for each request, so each build carries its own timestamp.
        String sign = getSign();
        Request.Builder builder = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
        // This is the same getToken value that went into the sign, so both must agree for one
        // request.
        String token = getToken();
        builder.addHeader("X-TOKEN", token);
        String language = AppUtil.getLanguage(MainApplication.getInstance());
        builder.addHeader("X-LANGUAGE", language);
        L.d(TAG, "X-LANGUAGE:" + language);
        String x_device_str = HttpApiUtil.getEncodeXDeviceStr();
        builder.addHeader("X-DEVICE", x_device_str);
        L.d(TAG, "X-DEVICE:" + x_device_str);
        String clientStr = HttpApiUtil.getEncodeXClientStr();
        builder.addHeader("X-CLIENT", clientStr);
        L.d(TAG, "X-CLIENT:" + clientStr);
        builder.post(requestBody);
        return builder.build();
    }
}
