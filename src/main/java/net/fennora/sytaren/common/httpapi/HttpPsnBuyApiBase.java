/*
 * Sends signed POST requests to the purchase-record endpoint under the psn base URL. One call
 * records a list of purchases, and the other fetches the order list for this device. Each public
 * request method builds a request object with an action name and the stored device_id, passes it
 * to setBody, installs a response listener and calls post(). getRequest builds the outgoing call:
 * it Base64-encodes the JSON body, signs it with getSign, and layers the headers from
 * getRequestBuilder with token, language, device and client values. Failures with code 1017, 1018
 * or 1019 also start a login token request through a new HttpPsnApiBase.
 */
package net.fennora.sytaren.common.httpapi;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.model.CreateRecordModel;
import net.fennora.sytaren.common.httpapi.model.LoginconnActivityModel;
import net.fennora.sytaren.common.httpapi.model.RecordOrderModel;
import net.fennora.sytaren.common.httpapi.request.LoginconnActivityRequest;
import net.fennora.sytaren.common.httpapi.request.PsnFennoraActiveRequest;
import net.fennora.sytaren.common.httpapi.request.RecordOrderRequest;
import net.fennora.sytaren.common.httpapi.response.OrderListResponse;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPsnBuyApiBase extends HttpApiBase<PsnFennoraActiveRequest, OrderListResponse> {

    public static final String TAG = "HttpPsnBuyApiBase";
    /**
     * Read once when the instance is built. Both the X-SDK-KEY header and the signature use this
     * copy, so a later change in PSNCache does not reach an instance that already exists.
     */
    private final String sdkKey = PSNCache.getCache().getPsnKey();
    private HttpResponseCallback httpResponseCallback;

    /**
     * Holds the token requester made on the latest qualifying failure. Each such failure replaces
     * it with a new one.
     */
    private HttpPsnApiBase httpPsnApiBase;

    public HttpPsnBuyApiBase(HttpResponseCallback httpResponseCallback){
        this.httpResponseCallback = httpResponseCallback;
    }
    @NonNull
    @Override
    public String getApiName() {
        return "purchase-record";
    }


    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrl_psn();
    }

    @Override
    public String getUrlParams() {
        // Yields "/v1.0/purchase-record.json", which getURL appends to the environment's psn base
        // URL.
        return "/" + "v1.0" + "/" + getApiName() + ".json";
    }

    @NonNull
    @Override
    public String getURL() {
        return getBaseUrl() + getUrlParams();
    }

    @Nullable
    @Override
    public Class<OrderListResponse> getClazz() {
        return OrderListResponse.class;
    }

    @NonNull
    @Override
    public String getToken() {
        // When no token_psn is stored, this falls back to the four-letter text "null". The
        // signature and the X-TOKEN header therefore always get a non-null string.
        return SpUtil.getString(MainApplication.getInstance(), "token_psn", "null");
    }


    /**
     * 获取签名
     */
    @NonNull
    @Override
    public String getSign() {
        // Whole seconds since the epoch. For example, 1234567 ms gives 1234, and that same value
        // is both hashed and sent after the comma.
        long epoch = System.currentTimeMillis() / 1000;

        // The signed path is written out here instead of being taken from getUrlParams, and it has
        // an /api prefix. Renaming the endpoint means changing both places.
        String urlPath = "/api/v1.0/" + "purchase-record" + ".json";
        // The parts are joined with no separators, in this order: token, IMEI, fixed literal,
        // path, SDK key, epoch. Changing the order changes the digest.
        String signStr = getToken()
                + AppUtil.getImei(MainApplication.getInstance())
                + "abc123"
                + urlPath
                + sdkKey
                + epoch;

        // Returns the upper-cased digest, a comma, and the epoch, in the form DIGEST,1234.
        return MD5Utils.Md5(signStr).toUpperCase() + "," + epoch;
    }

    @Override
    public Request.Builder getRequestBuilder(@NonNull String sign) {
        // X-SIGN gets the value computed once in getRequest, so the sign that is logged and the
        // sign that is sent are the same.
        Request.Builder builder = new Request.Builder()
                .url(getURL())
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        // X-PROJECT and X-SDK-KEY are added only when the build is not the stand variant.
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
        // This default body is used when the inherited mContextJSON is null.
        String body = "{\"context\": {}}";
        if (mContextJSON != null) {
            body = mContextJSON.toString();
            L.d(TAG, "body:" + body);
        }

        // The body is sent Base64-encoded, not as raw JSON. The media-type branch below changes
        // only the declared content type, not the bytes.
        String encodeStr = Base64Encoder.encode(body);

        RequestBody requestBody;
        // 如果是OTA 调试 则把json换成text/plain
        if (isOTACorrelation()) {
            requestBody = buildRequestBody(encodeStr, getTextPlainMediaType());
        } else {
            requestBody = buildRequestBody(encodeStr, getApplicationTextMediaType());
        }

        // Computed a single time, so the epoch carried in X-SIGN is the one that was hashed.
        String sign = getSign();

        Request.Builder builder = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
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

    /**
     * 向psn添加订单号
     */
    public void requestOrderRecord(List<RecordOrderModel> modelList) {
        // Wraps modelList and the stored device_id under the record action. device_id is null if
        // none has been saved, and it is passed on as null.
        RecordOrderRequest request = new RecordOrderRequest();

        request.setAction_name("record");
        CreateRecordModel createrecordModel = new CreateRecordModel();
        createrecordModel.purchase_list = modelList;
        String deviceId = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        createrecordModel.device_id = deviceId;
        request.setCreateRecordModel(createrecordModel);

        setBody(request);
        Log.d(TAG, this.toString());
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<Object>() {

            @Override
            public void onSuccess(Object object, String response) {
                L.d(TAG, response);
                if (httpResponseCallback != null){
                    // Reports a fixed code 0 and the message "ok". Neither the parsed object nor
                    // the raw response is passed to the callback.
                    httpResponseCallback.onSuccess(0,"ok");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                L.e(TAG, response);
                try {
                    // If the failure body is not JSON, a JSONException is thrown and only printed.
                    // The callback then never hears of the failure.
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt and optString return 0 and an empty string when the fields are
                    // missing, so onError can receive (0, "").
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    if (httpResponseCallback != null) {
                        httpResponseCallback.onError(code, msg);
                    }
                    // These three codes start a new login token request, and only after onError
                    // has already been delivered.
                    if (code == 1018 || code == 1017 || code == 1019) {
                        httpPsnApiBase = new HttpPsnApiBase(httpResponseCallback);
                        httpPsnApiBase.requestToken("login",false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        post();
    }

    /**
     * 获取订单列表
     */
    public void requestOrderList() {
        // Asks for the list action with the stored device_id. The parsed OrderListResponse comes
        // back through onGetrequestOrderList.
        LoginconnActivityRequest request = new LoginconnActivityRequest();

        request.setAction_name("list");
        LoginconnActivityModel model = new LoginconnActivityModel();
        String deviceId = SpUtil.getString(MainApplication.getInstance(), "device_id", null);
        model.device_id = deviceId;
        request.setData(model);

        setBody(request);
        Log.d(TAG, this.toString());
        setOnJsonHttpResponseListener(new JsonHttpResponseListener<OrderListResponse>() {

            @Override
            public void onSuccess(OrderListResponse orderListResponse, String response) {
                L.d(TAG, orderListResponse.toString());
                L.d(TAG, response);
                // The callback is called here without a null check, so this method needs a
                // non-null callback, unlike requestOrderRecord.
                httpResponseCallback.onGetrequestOrderList(orderListResponse, response);
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                L.e(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    // onError is also called unchecked here, before the token request for the same
                    // three codes as requestOrderRecord.
                    httpResponseCallback.onError(code, msg);
                    if (code == 1018 || code == 1017 || code == 1019) {
                        httpPsnApiBase = new HttpPsnApiBase(httpResponseCallback);
                        httpPsnApiBase.requestToken("login",false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        post();
    }
}
