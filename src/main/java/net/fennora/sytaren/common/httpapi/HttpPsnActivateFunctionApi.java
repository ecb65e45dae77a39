/*
 * Calls the PSN device-function endpoint to activate functions, query function info or list unused
 * functions for a device. Each public action fills a request body, installs a response listener
 * and then calls post(), and the request itself is built in getRequest(). getRequest()
 * Base64-encodes the JSON body, signs it with getSign() and adds identity headers via
 * getRequestBuilder(). The token and device id are read from preferences that HttpPsnApiBase
 * writes after login, and some failure codes start a new login through that class.
 */
package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.model.ActivateEquityModel;
import net.fennora.sytaren.common.httpapi.model.LoginconnActivityModel;
import net.fennora.sytaren.common.httpapi.request.ActivateEquityRequest;
import net.fennora.sytaren.common.httpapi.request.LoginconnActivityRequest;
import net.fennora.sytaren.common.httpapi.request.PsnFennoraActiveRequest;
import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPsnActivateFunctionApi extends HttpApiBase<PsnFennoraActiveRequest, AcquireRightResponse> {
    private String TAG = "HttpPsnActivateFunctionApi";
    /**
     * Captured once in the constructor, so a PSN key changed later in PSNCache is not picked up by
     * this instance; it feeds both the signature and the X-SDK-KEY header.
     */
    private String sdkKey;
    private HttpResponseCallback callback;
    /**
     * Replaced with a new login request each time a re-login failure code arrives.
     */
    private HttpPsnApiBase httpPsnApiBase;

    public HttpPsnActivateFunctionApi() {
        sdkKey = PSNCache.getCache().getPsnKey();
    }

    /**
     * The callback receives success and error results and, after a re-login, the login outcome as
     * well; without it responses are only logged.
     */
    public HttpPsnActivateFunctionApi(HttpResponseCallback callback) {
        this();
        this.callback = callback;
    }

    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_psn();
    }

    @Override
    public String getUrlParams() {
        // With the API name device-function this yields /v1.0/device-function.json, appended to
        // the PSN base URL.
        return "/v1.0/" + getApiName() + ".json";
    }

    @NonNull
    @Override
    public String getURL() {
        return getBaseUrl() + getUrlParams();
    }

    @Override
    public String getApiName() {
        return "device-function";
    }

    @NonNull
    @Override
    public String getSign() {
        // The timestamp is in whole seconds, so 1234567 ms becomes 1234. The digest covers token,
        // IMEI, a fixed path string, the SDK key and that timestamp, is uppercased, and the result
        // is "<digest>,1234" so the timestamp travels with the sign.
        long timestamp = System.currentTimeMillis() / 1000;
        String Sign = MD5Utils.Md5(getToken() + AppUtil.getImei(MainApplication.getInstance()) + "abc123/api/v1.0/device-function.json" + sdkKey + timestamp).toUpperCase();
        return Sign + "," + timestamp;
    }

    @NonNull
    @Override
    public String getToken() {
        // Falls back to the literal string "null" when no PSN token is stored, so the X-TOKEN
        // header and the signature still get a value.
        return SpUtil.getString(MainApplication.getInstance(), "token_psn", "null");
    }

    @Nullable
    @Override
    public Class<AcquireRightResponse> getClazz() {
        return AcquireRightResponse.class;
    }


    @Override
    public Request.Builder getRequestBuilder(@NonNull String sign) {
        // header() sets X-BIZ, replacing any earlier value, while addHeader() appends the
        // remaining headers.
        Request.Builder builder = new Request.Builder()
                .url(getURL())
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        if (!BuildConfigBridge.getImpl().isStand()) { // 非标准版
            String xProjectStr = getXProject();
            builder.addHeader("X-PROJECT", xProjectStr);
            builder.addHeader("X-SDK-KEY", sdkKey);
            L.d(TAG, "X-PROJECT:" + xProjectStr);
        }
        return builder;
    }

    @Override
    public Request getRequest() {
        L.d(TAG, "url:" + getURL());
        RequestBody requestBody;
        String str;
        final JSONObject json = this.mContextJSON;
        // Without a body the minimal {"context": {}} object is sent in its place.
        if (json != null) {
            str = json.toString();
            L.d(TAG, "body:" + str);
        } else {
            str = "{\"context\": {}}";
        }
        // The whole JSON text is Base64-encoded before sending; only the media type differs
        // between OTA-correlated and other requests.
        str = Base64Encoder.encode(str);
        if (isOTACorrelation()) {
            requestBody = buildRequestBody(str, HttpApiBase.getTextPlainMediaType());
        } else {
            requestBody = buildRequestBody(str, HttpApiBase.getApplicationTextMediaType());
        }
        // The sign is computed once and passed into the builder, so the X-SIGN header and the
        // logged value carry the same timestamp.
        String sign = getSign();
        Request.Builder builder = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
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

    /**
     * codes are the function codes to activate; the device id is the value stored under device_id,
     * which HttpPsnApiBase writes after login, and is null when nothing is stored under that key.
     */
    public void activateFunction(String[] codes) {
        ActivateEquityRequest activateEquityRequest = new ActivateEquityRequest();
        activateEquityRequest.setAction("activate_function");
        ActivateEquityModel activateEquityModel = new ActivateEquityModel();
        activateEquityModel.device_id = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        activateEquityModel.function_codes = codes;

        activateEquityRequest.setActivateEquityMode(activateEquityModel);
        setBody(activateEquityRequest);
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<AcquireRightResponse>() {
            @Override
            public void onSuccess(AcquireRightResponse model, String content) {
                L.d(TAG, content);
                if (callback != null)
                    callback.onAcquireRightResponse(model, content);

                // Each code is stored as false here, while the failure path stores true, so the
                // flag per code reflects whether the last attempt failed.
                for (final String s : codes) {
                    SpUtil.put(MainApplication.getInstance(), s, false);
                }
            }

            @Override
            public void onFailure(final Throwable error, final String content) {
                L.e(TAG, content);
                JSONObject object;
                try {
                    // If content is not JSON, the JSONException is only printed: the callback is
                    // not told and the per-code flags stay unchanged.
                    object = new JSONObject(content);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    // Codes 1017, 1018 and 1019 start a new login instead of calling onError, and
                    // the callback then hears the login outcome through HttpPsnApiBase; any other
                    // code goes to onError.
                    if (code == 1018 || code == 1017 || code == 1019) {
                        httpPsnApiBase = new HttpPsnApiBase(callback);
                        httpPsnApiBase.requestToken("login", false);
                    } else if (callback != null) {
                        callback.onError(code, message);
                    }
                    // Runs after either branch, so every parsed failure marks each requested code
                    // true.
                    for (final String s : codes) {
                        SpUtil.put(MainApplication.getInstance(), s, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        post();
    }

    /**
     * Unlike activateFunction, the device id is supplied by the caller and nothing is written to
     * preferences on either outcome.
     */
    public void getDeviceFunctionInfo(String id, String[] codes) {
        ActivateEquityRequest activateEquityRequest = new ActivateEquityRequest();
        activateEquityRequest.setAction("device_function_info");
        ActivateEquityModel activateEquityModel = new ActivateEquityModel();

        activateEquityModel.device_id = id;
        activateEquityModel.function_codes = codes;

        activateEquityRequest.setActivateEquityMode(activateEquityModel);
        setBody(activateEquityRequest);
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<AcquireRightResponse>() {
            @Override
            public void onSuccess(AcquireRightResponse model, String content) {
                L.d(TAG, content);
                L.d(TAG, model.toString());

                if (callback != null)
                    callback.onAcquireRightResponse(model, content);

            }

            @Override
            public void onFailure(final Throwable error, final String content) {
                L.e(TAG, content);
                JSONObject object;
                try {
                    object = new JSONObject(content);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    // Here the error is reported first for every code, and only 1018 also starts a
                    // new login, so the callback may receive a login result after the error.
                    if (callback != null)
                        callback.onError(code, message);
                    if (code == 1018) {
                        httpPsnApiBase = new HttpPsnApiBase(callback);
                        httpPsnApiBase.requestToken("login", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        post();
    }

    /**
     * 获取设备未使用的功能列表
     */
    public void getDeviceFunctions() {
        // Uses the login request shape with action unuse_function_list rather than
        // ActivateEquityRequest, and sets the device id to a fixed value instead of the stored
        // one.
        LoginconnActivityRequest activityRequest = new LoginconnActivityRequest();
        activityRequest.setAction_name("unuse_function_list");
        LoginconnActivityModel loginconnActivityModel = new LoginconnActivityModel();
        loginconnActivityModel.device_id = "988.ylexpuuid";
        activityRequest.setData(loginconnActivityModel);
        setBody(activityRequest);

        // The listener is typed for GetDeviceFunctionResponse and forwards to
        // onGetDeviceFunctions; failures are handled the same way as in getDeviceFunctionInfo.
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<GetDeviceFunctionResponse>() {
            @Override
            public void onSuccess(GetDeviceFunctionResponse headunitResponse, String content) {
                L.d(TAG, content);
                L.d(TAG, headunitResponse.toString());
                if (callback != null)
                    callback.onGetDeviceFunctions(headunitResponse, content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                L.e(TAG, content);
                JSONObject object;
                try {
                    object = new JSONObject(content);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    if (callback != null)
                        callback.onError(code, message);
                    if (code == 1018) {
                        httpPsnApiBase = new HttpPsnApiBase(callback);
                        httpPsnApiBase.requestToken("login", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        post();
    }

}
