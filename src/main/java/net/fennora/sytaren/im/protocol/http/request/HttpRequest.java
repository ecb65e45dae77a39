/*
 * Builds and sends signed HTTP POST requests for IM features on one shared OkHttp client, while
 * subclasses supply the path, the version and the JSON payload. post checks the response handler
 * and the network, then buildRequest assembles the URL, the headers and a Base64 body, and
 * enqueueCall runs the optional ready hook before dispatching asynchronously. A reply is parsed as
 * JSON and its code goes to HttpResponse.onResp. Parse errors and transport failures, except
 * cancellations, go to onRespException. The device and client header objects are static and shared
 * by every request; they are filled on first use while empty.
 */
package net.fennora.sytaren.im.protocol.http.request;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.HttpApiUtil;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LogUtil;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.NetUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement getParams and getRequestJson; the other hooks have defaults that can
 * be overridden.
 */
public abstract class HttpRequest {
    public static final String TAG = "IM-HttpRequest";
    /**
     * Joins key and msg with a colon under the shared tag, so key "a" and msg "b" log "a:b".
     */
    public static void LOG(int level, String key, String msg) {
        LogUtil.LOG(level, HttpRequest.TAG, key + ":" + msg);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Declared before httpClient so that its value is already set when the client is built;
     * assigning it later leaves the built client's timeouts unchanged.
     */
    private static int timeoutSeconds = 10;
    private static final OkHttpClient httpClient =
            new OkHttpClient.Builder().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
    @Nullable
    private static final MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Also serves as its own lock while it is being filled, so concurrent first requests do not
     * fill it twice.
     */
    private static final JSONObject deviceJson = new JSONObject();
    private static final JSONObject clientJson = new JSONObject();

    public static void setLocation(double lat, double lng) {
    }

    /**
     * . 构造可以运行的 http ok 请求体
     */
    private Request buildRequest() throws RequestParamsErrorException {
        String url = getUrl();
        Request.Builder builder = new Request.Builder().url(url);
        JSONObject requestJson = getRequestContextJson();
        // Stays empty when the subclass gives no request JSON, so a default body is then an empty
        // text body.
        String jsonBody = "";
        if (requestJson != null) {
            jsonBody = Base64Encoder.encode(requestJson.toString());
        }
        // X-PROJECT comes from the SDK config (or a fixed fallback when that is empty), from the
        // bridge build config, or from package name plus channel, such as "pkg-channel". The stand
        // build sends no X-PROJECT header.
        if (Config.isSdk()) {
            String project = KeyConfig.sdkConfig().getTalkieProject();
            if (TextUtils.isEmpty(project)) {
                L.e(TAG, "error x-project" + " null");
                builder.addHeader("X-PROJECT", "CFTalkie");
            } else {
                builder.addHeader("X-PROJECT", project);
            }
        } else if (Config.isMotorGy()) {
            String xProject = BuildConfigBridge.getImpl().getXProject();
            builder.addHeader("X-PROJECT", xProject);
        } else if (!Config.isStand()) {
            String project = MainApplication.getInstance().getPackageName() + "-" + ChannelUtil.getLinkChannel(MainApplication.getInstance());
            builder.addHeader("X-PROJECT", project);
        }
        builder.addHeader("X-BIZ", "android");
        // getToken turns a missing token into "", so the header is always present.
        builder.addHeader("X-TOKEN", getToken());
        String uid = Accounts.getUserId(MainApplication.getInstance());
        builder.addHeader("X-USERID", TextUtils.isEmpty(uid) ? "" : uid);
        if (Config.isSdk()) {
            builder.addHeader("X-APP-ID", "3");
        }
        // The signature carries its own timestamp after a comma, computed at build time rather
        // than at send time.
        builder.addHeader("X-SIGN", getSign());
        builder.addHeader("X-LANGUAGE", AppUtil.getLanguage(MainApplication.getInstance()));

        // stays null unless filling the cached device json failed
        String deviceJsonStr = null;
        // Checked again inside the lock so only one thread copies the keys. If getXDeviceJson
        // returns null the object stays empty and the next request tries again.
        if (deviceJson.length() == 0) {
            synchronized (deviceJson) {
                if (deviceJson.length() == 0) {
                    try {
                        JSONObject tmpDeviceJson = HttpApiUtil.getXDeviceJson();
                        if (tmpDeviceJson != null) {
                            Iterator<String> iterator = tmpDeviceJson.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                deviceJson.put(key, tmpDeviceJson.opt(key));
                            }
                        }
                    } catch (JSONException e) {
                        L.e(TAG, e);
                        // An empty string here suppresses the X-DEVICE header for this request;
                        // keys copied before the exception stay in the cache.
                        deviceJsonStr = "";
                    }
                }
            }
        }
        if (deviceJsonStr == null) {
            // An object that is still empty serializes as "{}", so the header is then sent as the
            // Base64 of "{}".
            deviceJsonStr = deviceJson.toString();
        }
        if (deviceJsonStr != null && deviceJsonStr.length() > 0) {
            builder.addHeader("X-DEVICE", Base64Encoder.encode(deviceJsonStr));
        }

        // stays null unless filling the cached client json failed
        String clientJsonStr = null;
        // Same lazy, lock-guarded filling as deviceJson, feeding the X-CLIENT header.
        if (clientJson.length() == 0) {
            synchronized (clientJson) {
                if (clientJson.length() == 0) {
                    try {
                        JSONObject tmpClientJson = HttpApiUtil.getXClientJson();
                        if (tmpClientJson != null) {
                            Iterator<String> iterator = tmpClientJson.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                clientJson.put(key, tmpClientJson.opt(key));
                            }
                        }
                    } catch (JSONException e) {
                        L.e(TAG, e);
                        clientJsonStr = "";
                    }
                }
            }
        }
        if (clientJsonStr == null) {
            clientJsonStr = clientJson.toString();
        }
        if (clientJsonStr != null && clientJsonStr.length() > 0) {
            builder.addHeader("X-CLIENT", Base64Encoder.encode(clientJsonStr));
        }

        L.d(TAG, "request url:" + url);
        L.d(TAG, "request body:" + requestJson);
        // getSign is called again for the log, so the logged timestamp can differ from the one in
        // the header.
        L.d(TAG, "request X-SIGN:" + getSign());
        L.d(TAG, "request x-app-id:3");
        String logUid = Accounts.getUserId(MainApplication.getInstance());
        L.d(TAG, "request X-USERID:" + (TextUtils.isEmpty(logUid) ? "" : logUid));
        // The token itself is masked; the log only shows whether one exists.
        L.d(TAG, "request X-TOKEN:" + (TextUtils.isEmpty(getToken()) ? "" : "***"));
        L.d(TAG, "request X-LANGUAGE:" + AppUtil.getLanguage(MainApplication.getInstance()));
        L.d(TAG, "request X-CLIENT:" + clientJsonStr);
        L.d(TAG, "request X-DEVICE:" + deviceJsonStr);

        RequestBody requestBody = getRequestBody();
        // A subclass body replaces the default Base64 text body entirely.
        if (requestBody == null) {
            requestBody = RequestBody.create(mediaType, jsonBody);
        }
        builder.post(requestBody);
        // The request carries the getTag string, such as "request/FooRequest", as its OkHttp tag.
        builder.tag(getTag());
        return builder.build();
    }

    /**
     * Static entry point used by the Runnable that post queues on the main thread.
     */
    public static void enqueueRequest(
            HttpRequest call,
            Request okRequest,
            HttpResponse httpResponse,
            IReadyImActionCallback readyImActionCallback) {
        call.enqueueCall(okRequest, httpResponse, readyImActionCallback);
    }

    /** @param okRequest 请求 */
    private void enqueueCall(
            @NonNull Request okRequest,
            @NonNull final HttpResponse httpResponse,
            @Nullable final IReadyImActionCallback readyImActionCallback) {
        // The ready hook runs before dispatch. A RemoteException from it is only logged, and the
        // request is still sent.
        if (readyImActionCallback != null) {
            try {
                onReady(readyImActionCallback);
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
        }
        try {
            // A parameter error here only skips this log line; the request was already built, so
            // it still goes out.
            LOG(logLevel(), "OK_HTTP start request:" + getUrl(), getRequestContextJson());
        } catch (RequestParamsErrorException e) {
            L.e(TAG, e);
        }
        // Both callbacks run on OkHttp's worker threads, not on the main thread.
        httpClient
                .newCall(okRequest)
                .enqueue(
                        new Callback() {
                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) {
                                String responseStr = "";
                                try {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        // string() reads the whole body. An empty body leaves "",
                                        // which makes the JSONObject constructor throw, so
                                        // onRespException receives "".
                                        responseStr = body.string();
                                    }
                                    JSONObject resultObj = new JSONObject(responseStr);
                                    HttpResponse httpResp = httpResponse;
                                    HttpRequest request = HttpRequest.this;
                                    // A missing or non-integer "code" field throws and takes the
                                    // exception path with the raw text.
                                    int code = resultObj.getInt("code");
                                    int errorCode = code;
                                    // Codes 1015 and 1021 also show a toast, and they still reach
                                    // onResp afterwards.
                                    if (errorCode == 1015 || errorCode == 1021) {
                                        ToastHttpCodeMessage.toastCodeMessage(MainApplication.getInstance(), errorCode, request.toString());
                                    }
                                    // Every parsed code, zero or not, is passed to onResp; the
                                    // handler decides what counts as success.
                                    httpResp.onResp(new IResult(errorCode), resultObj);
                                } catch (Exception e) {
                                    L.e(TAG, e);
                                    httpResponse.onRespException(e, responseStr);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call call, IOException e) {
                                L.e(TAG, e);
                                String message = e.getMessage();
                                // A failure whose message contains "Canceled" is only logged, and
                                // the handler gets no callback. A null or empty message counts as
                                // a real failure.
                                if (!TextUtils.isEmpty(message) && message.contains("Canceled")) {
                                    LOG(logLevel(), getTag(), "IOException[ Canceled ]");
                                } else {
                                    httpResponse.onRespException(e, "");
                                }
                            }
                        });
    }

    private String getSign() throws RequestParamsErrorException {
        String token = getToken();
        // For version "v1.0" and params "room/join", service is "/v1.0/room/join.json", the same
        // path getUrl uses.
        String service = "/" + getVersion() + "/" + getParams() + ".json";
        long time = System.currentTimeMillis() / 1000;
        // The signature is the upper-case MD5 of token, IMEI, a fixed string, the service path and
        // the epoch seconds. For time 1234 the method returns that hex digest followed by ",1234".
        String sign = MD5Utils.Md5(token + AppUtil.getImei(MainApplication.getInstance()) + "abc123" + service + time).toUpperCase();

        return sign + "," + time;
    }

    @NonNull
    private String getToken() {
        String token = Accounts.getToken(MainApplication.getInstance());
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * Default no-op hook. When post receives a ready callback, this runs on the main thread just
     * before the call is enqueued.
     */
    public void onReady(IReadyImActionCallback readyImActionCallback) throws RemoteException {}

    @NonNull
    public String getBaseUrl() {
        return Config.get().getEnvironment().getUrlTalkie();
    }

    public String getVersion() {
        return "v1.0";
    }

    public String getTag() {
        // Uses the last package segment and the simple class name, so class FooRequest in package
        // a.b.request gives "request/FooRequest". With no package name, lastIndexOf returns -1 and
        // the prefix is empty, giving "/FooRequest".
        String name = getClass().getSimpleName();
        Package pakage = getClass().getPackage();
        String packageName = pakage != null ? pakage.getName() : "";
        return String.format("%s/%s", packageName.substring(packageName.lastIndexOf(".") + 1), name);
    }

    public int logLevel() {
        // Level passed to LogUtil.LOG for the start-of-request and cancellation logs.
        return 3;
    }

    public String getUrl() throws RequestParamsErrorException {
        String baseUrl = getBaseUrl();
        String version = getVersion();
        String query = getParams();
        // Given base B, the default version and params "x/y", this yields "B/v1.0/x/y.json".
        return baseUrl + "/" + version + "/" + query + ".json";
    }

    /**
     * Throwing here aborts buildRequest, and post reports the exception through onRespException.
     */
    public abstract String getParams() throws RequestParamsErrorException;

    @Nullable
    public abstract JSONObject getRequestJson() throws RequestParamsErrorException;

    @Nullable
    private JSONObject getRequestContextJson() throws RequestParamsErrorException {
        JSONObject jsonObject = getRequestJson();
        if (jsonObject != null) {
            try {
                // The subclass payload is nested under a "context" key before it is encoded.
                return new JSONObject().put("context", jsonObject);
            } catch (JSONException e) {
                L.e(TAG, e);
            }
        }
        return null;
    }

    @Nullable
    public RequestBody getRequestBody() {
        return null;
    }

    /**
     * Instance overload that puts the optional JSON on its own line, or an empty line when the
     * JSON is null.
     */
    public void LOG(int debug, String string, @Nullable JSONObject systemMapJson) {
        String json = systemMapJson != null ? systemMapJson.toString() : "";
        LogUtil.LOG(debug, HttpRequest.TAG, string + "\n" + json);
    }

    /**
     * Hook run before the network check, so it runs even when the request is never sent.
     */
    public void fillResponse(HttpResponse httpResponse) {}

    public void post(HttpResponse httpResponse) {
        post(httpResponse, null);
    }

    public void post(
            @Nullable final HttpResponse httpResponse,
            @Nullable final IReadyImActionCallback readyImActionCallback) {
        // With no handler nothing happens at all: no hook runs and no request is sent.
        if (httpResponse == null) {
            return;
        }
        fillResponse(httpResponse);
        // When offline, the handler gets onRespNetworkError and no request is built.
        if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
            httpResponse.onRespNetworkError();
            return;
        }
        try {
            // The request is built on the caller's thread, so its headers and signature time come
            // from this moment even when enqueueing is deferred.
            final Request okRequest = buildRequest();
            if (readyImActionCallback == null) {
                enqueueCall(okRequest, httpResponse, null);
            } else {
                // With a ready callback, enqueueCall must run on the main thread so onReady runs
                // there. Off the main thread, it is queued through mainHandler.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    enqueueCall(okRequest, httpResponse, readyImActionCallback);
                } else {
                    mainHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    HttpRequest.enqueueRequest(HttpRequest.this, okRequest, httpResponse, readyImActionCallback);
                                }
                            });
                }
            }
        } catch (RequestParamsErrorException e) {
            // Logged at level 6, then reported to the handler with an empty response text.
            LogUtil.LOG(6, TAG, "error" + "--->" + e.getMessage());
            httpResponse.onRespException(e, "");
        }
    }

    public void checkRequestParams(String paramName, String paramValue) throws RequestParamsErrorException {
        // A null or empty value throws, for example "request/FooRequest request params error
        // roomId:null".
        if (TextUtils.isEmpty(paramValue)) {
            throw new RequestParamsErrorException(String.format("%s request params error %s:%s", getTag(), paramName, paramValue));
        }
    }

    public void checkRequestRoomId(String roomId) throws RequestParamsErrorException {
        checkRequestParams("roomId", roomId);
    }

    public void checkRequestUserId(String userId) throws RequestParamsErrorException {
        checkRequestParams("userId", userId);
    }

    /**
     * Checked exception used for missing or invalid request parameters, thrown while the request
     * is being built.
     */
    public static class RequestParamsErrorException extends Exception {
        public RequestParamsErrorException(String s) {
            super(s);
        }
    }
}
