/*
 * Sends signed, Base64-encoded POST requests to the PSN "device.json" endpoint for two actions,
 * "info" and "record_client_connect_status", each carrying the device_id stored in preferences.
 * Each entry method builds a LoginconnActivityRequest, hands it to setBody, registers a response
 * listener and then calls post(). getRequest builds the outgoing request from the body text, the
 * signature from getSign and the headers from getRequestBuilder. Results go to the
 * HttpResponseCallback given at construction. On failure, the code and message parsed from the
 * JSON reply are reported, and some codes start a fresh "login" token request through
 * HttpPsnApiBase.
 */
package net.fennora.sytaren.common.httpapi;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.model.LoginconnActivityModel;
import net.fennora.sytaren.common.httpapi.request.LoginconnActivityRequest;
import net.fennora.sytaren.common.httpapi.request.PsnFennoraActiveRequest;
import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPsnDeviceApiBase extends HttpApiBase<PsnFennoraActiveRequest, AcquireRightResponse> {

    public static final String TAG = "HttpPsnDeviceApiBase";
    /**
     * Read from PSNCache once, when the instance is created, and used both in the signature and in
     * the X-SDK-KEY header. A key cached later is not seen by this instance.
     */
    private final String sdkKey = PSNCache.getCache().getPsnKey();
    /**
     * requestAcquireRight calls this without a null check, so callers of that method must pass a
     * non-null callback; recordConnectStatus checks for null.
     */
    private HttpResponseCallback httpResponseCallback;

    /**
     * Holds the token client created on a failure with a matching code; each such failure replaces
     * it with a new instance.
     */
    private HttpPsnApiBase httpPsnApiBase;

    public HttpPsnDeviceApiBase(HttpResponseCallback httpResponseCallback){
        this.httpResponseCallback = httpResponseCallback;
    }
    @Override
    public String getApiName() {
        return "device";
    }


    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_psn();
    }

    @Override
    public String getUrlParams() {
        // With getApiName this yields "/v1.0/device.json", which getURL appends to the
        // environment's PSN base URL.
        return "/" + "v1.0" + "/" + getApiName() + ".json";
    }

    @NonNull
    @Override
    public String getURL() {
        return getBaseUrl() + getUrlParams();
    }


    /**
     * 获取签名
     */
    @NonNull
    @Override
    public String getSign() {
        // Whole seconds, truncated: for example 123456789 ms becomes 123456.
        long epoch = System.currentTimeMillis() / 1000;

        // The signed path is fixed text with an "/api/v1.0/" prefix rather than the value of
        // getUrlParams, so changing getApiName does not change what gets signed.
        String urlPath = "/api/v1.0/" + "device" + ".json";
        // Concatenated in this order: token, IMEI, the fixed literal, the path, the SDK key, then
        // the epoch. Any change in order or content changes the digest.
        String signStr = getToken()
                + AppUtil.getImei(MainApplication.getInstance())
                + "abc123"
                + urlPath
                + sdkKey
                + epoch;

        // Returns the uppercase MD5 hex, a comma, then the epoch, for example "<32 hex
        // chars>,123456", so the signing time travels inside the X-SIGN value.
        return MD5Utils.Md5(signStr).toUpperCase() + "," + epoch;
    }

    @Nullable
    @Override
    public Class<AcquireRightResponse> getClazz() {
        return AcquireRightResponse.class;
    }

    @NonNull
    @Override
    public String getToken() {
        // When no token is stored this returns the four-character text "null", and that text goes
        // into both the signature and the X-TOKEN header.
        return SpUtil.getString(MainApplication.getInstance(), "token_psn", "null");
    }


    @Override
    public Request getRequest() {
        L.d(TAG, "url:" + getURL());
        // Default body used when no context JSON has been set.
        String body = "{\"context\": {}}";
        if (mContextJSON != null) {
            body = mContextJSON.toString();
            L.d(TAG, "body:" + body);
        }

        // The body is always Base64-encoded, whichever media type is chosen below.
        String encodeStr = Base64Encoder.encode(body);

        RequestBody requestBody;
        // 如果是OTA 调试 则把json换成text/plain
        if (isOTACorrelation()) {
            requestBody = buildRequestBody(encodeStr, getTextPlainMediaType());
        } else {
            requestBody = buildRequestBody(encodeStr, getApplicationTextMediaType());
        }

        // The signature is computed once here, so its epoch is fixed at the moment the request is
        // built.
        String sign = getSign();

        Request.Builder builder = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
        // The token is read again here rather than taken from getSign, so both match only if the
        // stored value does not change in between.
        String token = getToken();
        builder.addHeader("X-TOKEN", token);
        String language = AppUtil.getLanguage(MainApplication.getInstance());
        builder.addHeader("X-LANGUAGE", language);
        L.d(TAG, "X-LANGUAGE:" + language);
        String xDevice = HttpApiUtil.getEncodeXDeviceStr();
        builder.addHeader("X-DEVICE", xDevice);
        L.d(TAG, "X-DEVICE:" + xDevice);
        String xClient = HttpApiUtil.getEncodeXClientStr();
        builder.addHeader("X-CLIENT", xClient);
        L.d(TAG, "X-CLIENT:" + xClient);

        builder.post(requestBody);
        return builder.build();
    }
    @Override
    public Request.Builder getRequestBuilder(@NonNull String sign) {
        // header() replaces any existing X-BIZ value, while the addHeader calls append.
        Request.Builder builder = new Request.Builder()
                .url(getURL())
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        // Project and SDK-key headers are added only when the build is not the standalone variant
        // reported by isStand.
        if (!BuildConfigBridge.getImpl().isStand()) {
            String xProject = getXProject();
            builder.addHeader("X-PROJECT", xProject);
            builder.addHeader("X-SDK-KEY", sdkKey);
            L.d(TAG, "X-PROJECT:" + xProject);
        }
        return builder;
    }

    public void requestAcquireRight(){
        LoginconnActivityRequest request = new LoginconnActivityRequest();
        request.setAction_name("info");
        LoginconnActivityModel model = new LoginconnActivityModel();
        // null when no device_id has been saved.
        String deviceId = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        model.device_id = deviceId;
        request.setData(model);

        // The body and the listener are set before post() so that the request sends this action.
        setBody(request);
        Log.d(TAG, this.toString());
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<AcquireRightResponse>() {
            @Override
            public void onSuccess(AcquireRightResponse acquireRightResponse, String response) {
                L.d(TAG, acquireRightResponse.toString());
                L.d(TAG, response);
                httpResponseCallback.onRequestAcquireRight(acquireRightResponse, response);
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                L.e(TAG, response);
                try {
                    // optInt returns 0 and optString returns "" when these fields are missing from
                    // an otherwise valid JSON reply.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    httpResponseCallback.onError(code, msg);
                    // Only 1018 triggers a new token request here, whereas recordConnectStatus
                    // also reacts to 1017 and 1019. onError is always reported first.
                    if (code == 1018) {
                        httpPsnApiBase = new HttpPsnApiBase(httpResponseCallback);
                        httpPsnApiBase.requestToken("login",false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is passed to onError raw, with code 0.
                    httpResponseCallback.onError(0, response);
                }
            }
        });
        post();
    }

    public void recordConnectStatus() {
        LoginconnActivityRequest request = new LoginconnActivityRequest();
        request.setAction_name("record_client_connect_status");
        LoginconnActivityModel model = new LoginconnActivityModel();
        String deviceId = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        model.device_id = deviceId;
        request.setData(model);


            setBody(request);
        // Success is only logged, and the parsed object is not used.
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<Object>() {

            @Override
            public void onSuccess(Object object, String response) {
                L.d(TAG, response);
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                L.e(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    if (httpResponseCallback != null) {
                        httpResponseCallback.onError(code, msg);
                    }
                    // Any of these three codes starts a "login" token request, after the error has
                    // been reported.
                    if (code == 1018 || code == 1017 || code == 1019) {
                        httpPsnApiBase = new HttpPsnApiBase(httpResponseCallback);
                        httpPsnApiBase.requestToken("login",false);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only prints a stack trace here; unlike in
                    // requestAcquireRight, onError is not called.
                    e.printStackTrace();
                }
            }
        });
        post();
    }
}
