/*
 * Sends the SDK's server calls as JSON POST requests and routes each reply to a
 * DisposeDataListener. Each public method builds or takes a request object and turns it into a
 * JSON string: its toString() for most, Gson for getVirtualCode. It then hands that string to
 * getRequest together with the response class the reply is to be read as. getRequest resolves the
 * URL, logs the operation named in the body and builds headers through RequestHelper. It then
 * either passes everything to a registered proxy or sends it through QuaririaOkHttpClient. The
 * methods return nothing, so outcomes reach callers only through the listener.
 */
package com.quariria.key.components.implementation.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.okhttp.QuaririaOkHttpClient;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataHandle;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.callback.CommonJsonCallback;
import com.quariria.key.components.implementation.http.callback.ProxyRequest;
import com.quariria.key.components.implementation.http.request.ActAuthRequest;
import com.quariria.key.components.implementation.http.request.ActRequest;
import com.quariria.key.components.implementation.http.request.ActVerifyRequest;
import com.quariria.key.components.implementation.http.request.ApplyIssueKeyCertRequest;
import com.quariria.key.components.implementation.http.request.ApplyIssueSERootCertRequest;
import com.quariria.key.components.implementation.http.request.ApprovedKeyListRequest;
import com.quariria.key.components.implementation.http.request.BaseRequest;
import com.quariria.key.components.implementation.http.request.BleMatchRequest;
import com.quariria.key.components.implementation.http.request.DownloadKeyCertRequest;
import com.quariria.key.components.implementation.http.request.DownloadKpreRequest;
import com.quariria.key.components.implementation.http.request.DownloadRootOEMCertRequest;
import com.quariria.key.components.implementation.http.request.DownloadSharedKeyKpreRequest;
import com.quariria.key.components.implementation.http.request.FreezeOrThawSharedKeyRequest;
import com.quariria.key.components.implementation.http.request.GetStrategyRequest;
import com.quariria.key.components.implementation.http.request.GetVehicleInfoRequest;
import com.quariria.key.components.implementation.http.request.GetVehicleModelRequest;
import com.quariria.key.components.implementation.http.request.KeyCancelRequest;
import com.quariria.key.components.implementation.http.request.KeyLoadRequest;
import com.quariria.key.components.implementation.http.request.KeyQueryRequest;
import com.quariria.key.components.implementation.http.request.KeyReLoadRequest;
import com.quariria.key.components.implementation.http.request.KeyRevokeRequest;
import com.quariria.key.components.implementation.http.request.KeyShareRequest;
import com.quariria.key.components.implementation.http.request.KeyStateRequest;
import com.quariria.key.components.implementation.http.request.OwnedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.PersonalProfileGetRequest;
import com.quariria.key.components.implementation.http.request.PersonalProfileGetRequestCompat;
import com.quariria.key.components.implementation.http.request.PersonalProfileSetRequest;
import com.quariria.key.components.implementation.http.request.PersonalProfileSetRequestCompat;
import com.quariria.key.components.implementation.http.request.QueryCertRequest;
import com.quariria.key.components.implementation.http.request.RTCRequest;
import com.quariria.key.components.implementation.http.request.RepAccountRequest;
import com.quariria.key.components.implementation.http.request.RepDevRequest;
import com.quariria.key.components.implementation.http.request.ServerVersionRequest;
import com.quariria.key.components.implementation.http.request.ShareKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.SharedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.StateCheckRequest;
import com.quariria.key.components.implementation.http.request.TokenRequest;
import com.quariria.key.components.implementation.http.request.UploadVehicleInfoRequest;
import com.quariria.key.components.implementation.http.request.VirtualCodeRequest;
import com.quariria.key.components.implementation.http.response.ActAuthResponse;
import com.quariria.key.components.implementation.http.response.ActVerifyResponse;
import com.quariria.key.components.implementation.http.response.KeyCancelResponse;
import com.quariria.key.components.implementation.http.response.KeyQuerryResponse;
import com.quariria.key.components.implementation.http.response.KeySharedQuerryResponse;
import com.quariria.key.components.implementation.http.response.ShareKeyQuryResponse;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.TokenResponse;
import com.quariria.key.components.implementation.http.response.VirtualCodeResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestCenter {

    /**
     * 发送请求
     *
     * @param params   请求json参数
     * @param listener 请求监听对象
     * @param clazz    响应类型
     * @param <T>      响应类型范型
     */
    private static <T> void getRequest(@NonNull final String params, @NonNull final DisposeDataListener listener,
                                       @NonNull final Class<T> clazz) {
        // Short form behind nearly every public method: an empty baseUrl selects the configured
        // default host, and an empty dvcCert goes on to header generation.
        getRequest("", params, "", listener, clazz);
    }

    /**
     * 发送请求
     *
     * @param params   请求json参数
     * @param listener 请求监听对象
     * @param clazz    响应类型
     * @param <T>      响应类型范型
     */
    private static <T> void getRequest(@NonNull String baseUrl, @NonNull final String params,
                                       @NonNull final String dvcCert, @NonNull final DisposeDataListener listener,
                                       @NonNull final Class<T> clazz) {
        // When baseUrl is empty, the URL is ConfigCache's config key followed directly by the SDK
        // server path. Plain concatenation adds no separator, so the key must end where the path
        // begins. A non-empty baseUrl is used exactly as given, with no path appended.
        String url = baseUrl;
        if (StringUtils.isEmpty(url)) {
            String hostNew = ConfigCache.getInstance().getConfigKey();
            url = hostNew + SDKConfigManager.getSdkServerPath();
        }

        // The operation only feeds the log line below. getOperation yields "" on any parse
        // problem, so a malformed body is still sent.
        String operation = getOperation(params);
        LogUtils.d(RequestCenter.class,
            "hostUrl = [" + url + "] operation = " + operation);

        // Every caller passes "" for dvcCert except requestKeyShare. This one map feeds both
        // branches below, so proxied and direct requests are built from the same headers.
        HashMap<String, String> headers = RequestHelper.generateHeaders(dvcCert);
        // With a proxy available nothing is sent here: URL, method, headers and the raw JSON go to
        // the proxy. ProxyRequest, built from the same listener and clazz, supplies the callback
        // the proxy reports back to.
        if (RequestHelper.canProxy()) {
            ProxyRequest<T> request = new ProxyRequest<>(listener, clazz);
            RequestHelper.getProxy()
                .onProxyRequest(url, "POST", headers, params, request.getCallback());
        } else {
            // Direct path: the body is the params string exactly as given, labeled
            // application/json, with no re-serialization.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
            Request.Builder builder = new Request.Builder();
            builder.url(url).post(requestBody);

            // The root id is read back from the generated headers. HashMap.get yields null if
            // generateHeaders set no such entry, and that null is what gets tracked.
            AnalyticsTracker.getInstance().track("001014017", new AnalyticsValue().put(
                RootIdGetter.ROOT_ID, headers.get(RootIdGetter.ROOT_ID)));
            // RequestHelper copies the header map onto the builder before build(); headers added
            // after this point would not reach the request.
            okhttp3.Request request = RequestHelper.applyHeaders(builder, headers).build();
            // CommonJsonCallback wraps a DisposeDataHandle that pairs listener with clazz. This is
            // where each public method's choice of response class is applied on the direct path.
            QuaririaOkHttpClient.sendRequest(request, new CommonJsonCallback<>(
                new DisposeDataHandle<T>(listener, clazz)));

            AnalyticsTracker.getInstance().track("001014017", new AnalyticsValue().put(
                "root_id", headers.get(RootIdGetter.ROOT_ID)));
        }
    }

    /**
     * Every request object below is serialized by its own toString(), so that method defines the
     * JSON on the wire. Token replies use TokenResponse.
     */
    public static void requestTokenData(@NonNull TokenRequest request,
                                        @NonNull DisposeDataListener listener) {
        getRequest(request.toString(), listener, TokenResponse.class);
    }

    /**
     * SimpleResponse is the reply class for every method here that has no dedicated response type.
     */
    public static void requestRepDev(@NonNull RepDevRequest req, @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void requestActivate(@NonNull ActRequest req,
                                       @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * Auth and verify replies have their own classes, unlike requestActivate and requestActState
     * beside them, which use SimpleResponse.
     */
    public static void requestActAuth(@NonNull ActAuthRequest req,
                                      @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, ActAuthResponse.class);
    }

    public static void requestActVerify(@NonNull ActVerifyRequest req,
                                        @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, ActVerifyResponse.class);
    }

    public static void requestActState(@NonNull StateCheckRequest req,
                                       @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void getVehicleInfoByVin(@NonNull GetVehicleInfoRequest req,
                                       @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void requestKeyStatus(@NonNull KeyStateRequest req,
                                        @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * The only public method that hands a device certificate to header generation; it still posts
     * to the default host.
     */
    public static void requestKeyShare(@NonNull KeyShareRequest req,
            @NonNull final String dvcCert, @NonNull DisposeDataListener listener) {
        getRequest("", req.toString(), dvcCert, listener, SimpleResponse.class);
    }

    public static void requestKeyRevoke(@NonNull KeyRevokeRequest req,
                                        @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * Reply class ShareKeyQuryResponse, distinct from the KeySharedQuerryResponse used by
     * requestSharedKeyList below.
     */
    public static void requestShareKeyList(@NonNull ShareKeyQueryRequest req,
                                           @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, ShareKeyQuryResponse.class);
    }

    public static void requestKeyList(@NonNull KeyQueryRequest req,
                                      @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, KeyQuerryResponse.class);
    }

    public static void requestSharedKeyList(@NonNull SharedKeyQueryRequest req,
                                            @NonNull DisposeDataListener listener) {

        getRequest(req.toString(), listener, KeySharedQuerryResponse.class);
    }

    /**
     * Reuses KeySharedQuerryResponse, the same reply class as requestSharedKeyList, though the
     * request type differs.
     */
    public static void requestOwnedSecureKeys(@NonNull OwnedKeyQueryRequest req,
                                              @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, KeySharedQuerryResponse.class);
    }

    public static void requestKeyLoad(@NonNull KeyLoadRequest req,
                                      @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void requestKeyReLoad(@NonNull KeyReLoadRequest req,
                                        @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * Cancellation replies are read as KeyCancelResponse. From here to getVirtualCode, every
     * method uses SimpleResponse.
     */
    public static void requestKeyCancel(@NonNull KeyCancelRequest req,
                                        @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, KeyCancelResponse.class);
    }

    public static void requestRTCTime(@NonNull RTCRequest req,
                                      @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void requestServerVersion(@NonNull ServerVersionRequest req,
                                            @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void replaceMobileNo(@NonNull RepAccountRequest req,
                                       @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * Overloaded with the Compat request below. Java picks the overload by req's static type, and
     * both post the same way with SimpleResponse.
     */
    public static void setUpPersonalProfile(@NonNull PersonalProfileSetRequest req,
                                       @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }
    public static void setUpPersonalProfile(@NonNull PersonalProfileSetRequestCompat req,
                                            @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }


    public static void getPersonalProfile(@NonNull PersonalProfileGetRequest req,
                                            @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * req must be non-null, as on the other overload: toString() is called on it directly, so null
     * throws NullPointerException.
     */
    public static void getPersonalProfile(PersonalProfileGetRequestCompat req,
                                          @NonNull DisposeDataListener listener) {
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void getBleCalibrateData(@NonNull BleMatchRequest req,
                                          @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void freezeOrThawSharedKey(@NonNull FreezeOrThawSharedKeyRequest req, @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void getVehicleModel(@NonNull GetVehicleModelRequest req, @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    public static void getStrategy(@NonNull GetStrategyRequest req, @NonNull DisposeDataListener listener){
        getRequest(req.toString(), listener, SimpleResponse.class);
    }

    /**
     * Builds its own request from vin alone, so callers pass no request object. The methods after
     * it follow the same pattern with their raw arguments.
     */
    public static void getApprovedKeyList(String vin, @NonNull DisposeDataListener listener){
        ApprovedKeyListRequest request = new ApprovedKeyListRequest();
        request.setVin(vin);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    public static void downloadRootOEMCertificate(ArrayList<Integer> certTypes, @NonNull DisposeDataListener listener) {
        DownloadRootOEMCertRequest request = new DownloadRootOEMCertRequest();
        request.setCertTypes(certTypes);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    public static void downloadSeRootCertWithCSR(String seCsr, @NonNull DisposeDataListener listener) {
        ApplyIssueSERootCertRequest request = new ApplyIssueSERootCertRequest(seCsr);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * Argument order changes on the way through: received as (deviceCSR, vin, dvCert), passed to
     * the constructor as (dvCert, deviceCSR, vin).
     */
    public static void downloadVehicleAndDeviceCertsWithDVCSR(String deviceCSR, String vin, String dvCert, @NonNull DisposeDataListener listener) {
        ApplyIssueKeyCertRequest request = new ApplyIssueKeyCertRequest(dvCert, deviceCSR, vin);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * Here vin comes first and goes to DownloadKeyCertRequest in the order received. No device
     * certificate is involved, unlike the method above.
     */
    public static void downloadVehicleAndDeviceCertsWithDeviceCSR(String vin, String deviceCSR, @NonNull DisposeDataListener listener) {
        DownloadKeyCertRequest request = new DownloadKeyCertRequest(vin, deviceCSR);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    public static void downloadSharedKpre(String vin, @NonNull DisposeDataListener listener) {
        DownloadSharedKeyKpreRequest request = new DownloadSharedKeyKpreRequest(vin);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    public static void downloadKpre(String vin, @NonNull DisposeDataListener listener) {
        DownloadKpreRequest request = new DownloadKpreRequest(vin);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * certIds is handed to QueryCertRequest as given; an empty list still produces a request.
     */
    public static void requestCertState(ArrayList<String> certIds, @NonNull DisposeDataListener listener) {
        QueryCertRequest request = new QueryCertRequest(certIds);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * jsonInfo is passed into the wrapper's constructor rather than sent as the body; the body is
     * the wrapper's toString().
     */
    public static void uploadVehicleInfo(String jsonInfo, @NonNull DisposeDataListener listener) {
        UploadVehicleInfoRequest request = new UploadVehicleInfoRequest(jsonInfo);
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * Catch-all for any BaseRequest subclass without a wrapper here; the reply is always delivered
     * as SimpleResponse.
     */
    public static void sendCommonRequest(BaseRequest request, @NonNull DisposeDataListener listener) {
        getRequest(request.toString(), listener, SimpleResponse.class);
    }

    /**
     * The only caller choosing its own URL: a non-empty url is used as is, and an empty one falls
     * back to the default host. The body comes from Gson's field-based serialization, which omits
     * null fields by default, instead of toString().
     */
    public static void getVirtualCode(String url, VirtualCodeRequest request, @NonNull DisposeDataListener listener){
        getRequest(url, new Gson().toJson(request), "", listener, VirtualCodeResponse.class);
    }

    private static String getOperation(String params) {
        // Empty input short-circuits to "", which the log then shows as a blank operation.
        if (TextUtils.isEmpty(params)) {
            return "";
        }

        String operation;
        try {
            // getAsJsonObject throws for valid JSON that is not an object, such as an array; the
            // catch below turns that into "".
            JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
            JsonElement tokenType = jsonObject.get("operation");
            JsonElement parameters = jsonObject.get("parameters");
            // Logging runs inside the try, so any exception from logParameters also makes this
            // method return "", even when operation is present.
            logParameters(parameters);
            // Worked example: for {"operation":"op","parameters":"abc"} the log shows abc and this
            // yields op. With no operation key the result is "", and an explicit JSON null also
            // ends in "" via the catch.
            operation = tokenType == null ? "" : tokenType.getAsString();
            if (TextUtils.isEmpty(operation)) {
                return "";
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; they never stop getRequest from sending the
            // request.
            e.printStackTrace();
            return "";
        }

        return operation;
    }

    private static void logParameters(JsonElement parameters) {
        // Only a missing key is skipped here. An explicit JSON null or an object or array value
        // makes getAsString throw, and getOperation's catch absorbs it.
        if (parameters == null) {
            return;
        }

        // getAsString gives the raw text of a string element, without the JSON quotes.
        LogUtils.i(RequestCenter.class, "Request Parameters Ciphertext = " + parameters.getAsString());
    }

    private static boolean isX9ePlatform(String platformKey) {
        if (TextUtils.isEmpty(platformKey)) {
            return false;
        }

        return platformKey.contains("/v3/quariria/business_operation");
    }
}
