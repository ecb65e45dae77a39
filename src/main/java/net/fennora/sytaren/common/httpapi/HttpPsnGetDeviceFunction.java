/*
 * Fetches the "unused_function_list" for the stored device_id from the PSN "device-function.json"
 * endpoint, using the same signed, Base64-encoded POST scheme as the device client.
 * getDeviceFuntion builds the request, passes it to setBody, registers a listener and calls
 * post(). getRequest assembles the request from the encoded body, the signature from getSign and
 * the headers from getRequestBuilder. Successful replies reach onGetDeviceFunctions on the
 * callback. Failures reach onError, and codes 1017, 1018 or 1019 also start a new "login" token
 * request.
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
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPsnGetDeviceFunction extends HttpApiBase<PsnFennoraActiveRequest, GetDeviceFunctionResponse> {

    public static final String TAG = "HttpPsnGetDeviceFunction";
    /**
     * Captured once, at construction, for the signature and the X-SDK-KEY header.
     */
    private final String sdkKey = PSNCache.getCache().getPsnKey();
    /**
     * May be null; every use below is guarded.
     */
    private HttpResponseCallback callback;
    private HttpPsnApiBase httpPsnApiBase;

    public HttpPsnGetDeviceFunction(HttpResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getApiName() {
        return "device-function";
    }

    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_psn();
    }

    @Override
    public String getUrlParams() {
        // Gives "/v1.0/device-function.json" under the PSN base URL.
        return "/" + "v1.0" + "/" + getApiName() + ".json";
    }

    @NonNull
    @Override
    public String getURL() {
        return getBaseUrl() + getUrlParams();
    }

    @NonNull
    @Override
    public String getToken(){
        // Falls back to the literal text "null" when no token is saved.
        return SpUtil.getString(MainApplication.getInstance(), "token_psn", "null");
    }


    /**
     * 获取签名
     */
    @NonNull
    @Override
    public String getSign() {
        // Seconds since the epoch, truncated: 123456789 ms gives 123456.
        long epoch = System.currentTimeMillis() / 1000;

        // The path is hardcoded with an "/api" prefix and does not follow getApiName or
        // getUrlParams.
        String urlPath = "/api/v1.0/" + "device-function" + ".json";
        // The digest input is token, IMEI, fixed literal, path, SDK key and epoch, in that order.
        String signStr = getToken()
                + AppUtil.getImei(MainApplication.getInstance())
                + "abc123"
                + urlPath
                + sdkKey
                + epoch;

        // The uppercase hex digest is joined to the epoch with a comma, for example
        // "<hex>,123456".
        return MD5Utils.Md5(signStr).toUpperCase() + "," + epoch;
    }

    @Nullable
    @Override
    public Class<GetDeviceFunctionResponse> getClazz() {
        return GetDeviceFunctionResponse.class;
    }

    @Override
    public Request.Builder getRequestBuilder(@NonNull String sign) {
        // X-BIZ is set with header(), which replaces any existing value; the rest are appended.
        Request.Builder builder = new Request.Builder()
                .url(getURL())
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        // Skipped for the standalone build variant, so those requests carry no X-PROJECT or
        // X-SDK-KEY header.
        if (!BuildConfigBridge.getImpl().isStand()) {
            String xProject = getXProject();
            builder.addHeader("X-PROJECT", xProject);
            builder.addHeader("X-SDK-KEY", sdkKey);
            L.d(TAG, "X-PROJECT:" + xProject);
        }
        return builder;
    }

    @Override
    public Request getRequest() {
        L.d(TAG, "url:" + getURL());
        // Used only when no context JSON has been set.
        String body = "{\"context\": {}}";
        if (mContextJSON != null) {
            body = mContextJSON.toString();
            L.d(TAG, "body:" + body);
        }

        // The request body is the Base64 of the JSON text, not the JSON itself.
        String encodeStr = Base64Encoder.encode(body);

        RequestBody requestBody;
        // 如果是OTA 调试 则把json换成text/plain
        if (isOTACorrelation()) {
            requestBody = buildRequestBody(encodeStr, getTextPlainMediaType());
        } else {
            requestBody = buildRequestBody(encodeStr, getApplicationTextMediaType());
        }

        // Built once per request, so the epoch in X-SIGN is the build time of this request.
        String sign = getSign();

        Request.Builder builder = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
        // Fetched again, so it matches the signed token as long as storage is unchanged meanwhile.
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

    public void getDeviceFuntion() {
        LoginconnActivityRequest request = new LoginconnActivityRequest();
        request.setAction_name("unused_function_list");
        LoginconnActivityModel model = new LoginconnActivityModel();
        // null if no device_id has been stored.
        String deviceId = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        model.device_id = deviceId;
        request.setData(model);

        // Must come before post() so that the request carries this action.
        setBody(request);

        L.d(TAG, this.toString());
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<GetDeviceFunctionResponse>() {
            @Override
            public void onSuccess(GetDeviceFunctionResponse getDeviceFunctionResponse, String response) {
                L.d(TAG, response);
                if (callback != null) {
                    // Receives both the parsed response and the raw reply text.
                    callback.onGetDeviceFunctions(getDeviceFunctionResponse,response);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                // Unlike the other clients, the failure response is not logged before parsing;
                // non-JSON responses print a stack trace and are reported to onError with code 0.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code reads as 0, which matches none of the token-refresh codes.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                    // The error is reported first; a new token request then starts, and it goes to
                    // the same callback.
                    if (code == 1018 || code == 1017 || code == 1019) {
                        httpPsnApiBase = new HttpPsnApiBase(callback);
                        httpPsnApiBase.requestToken("login",false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(0, response);
                    }
                }

            }

        });
        // Sends the request with the body and listener set above.
        post();
    }



}
