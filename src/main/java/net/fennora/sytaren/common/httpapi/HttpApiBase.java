/*
 * Builds signed POST requests for an app backend, sends them through one shared OkHttp client, and
 * turns the JSON replies into typed results for a listener. A subclass supplies the API name and
 * the result class. A caller sets a body, which is either wrapped under "context" and
 * Base64-encoded or sent as given, then optionally a cache lifetime and a listener, and finally
 * calls one of the post methods. post, cmsPost, postFormData and syncPost consult HttpCache first
 * when a lifetime is set; on a miss they build the URL, signature and header set. Replies go to
 * JsonCallback, which reads code, message and context and calls onSuccess or onFailure, while
 * syncPost returns the raw string instead.
 */
package net.fennora.sytaren.common.httpapi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.request.BaseRequest;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * R is the type serialized by setBody(R); T is the type that the reply's "context" is decoded
 * into, using the class returned by getClazz.
 */
public abstract class HttpApiBase<R, T> extends HttpApiUtil {
    // log tag
    public static final String TAG = "HttpApiBase";

    /**
     * sp
     */
    private static final String SP_KEY_USER_ID = "user_id";

    /**
     * MediaType 常量
     */
    private static MediaType MEDIA_TYPE_APPLICATION_TEXT;
    private static MediaType MEDIA_TYPE_TEXT_PLAIN;
    private static MediaType MEDIA_TYPE_APPLICATION_JSON;

    /**
     * Timeouts in seconds; they are applied only when sClient is first built.
     */
    private static final int TIMEOUT_WRITE = 10;
    private static final int TIMEOUT_READ = 10;
    private static final int TIMEOUT_CONNECT = 10;

    /**
     * The outgoing JSON. setBody wraps data under "context", and setCustomBody replaces it whole.
     * When it is null, the default body {"context": {}} is sent. Its text is also part of the
     * cache key.
     */
    public JSONObject mContextJSON;
    /**
     * Static, so one hook set through setIOkHttpCallback affects every instance; when it is
     * non-null, buildRequestBody delegates body creation to it.
     */
    public static IOkHttpCallback mIOkHttpCallback;

    /**
     * Static and shared by all instances, so every request uses the same connection pool and
     * timeouts.
     */
    private static OkHttpClient sClient;
    /**
     * Cache lifetime passed to HttpCache; any value <= 0 turns off both cache reads and cache
     * writes for this instance.
     */
    private long mCacheExpire = 0;
    /**
     * Only getRequest reads this flag; getMessageRequest and getRequestFormData always
     * Base64-encode the body.
     */
    private boolean needEncode = true; // 是否对body编码

    @NonNull
    public OkHttpClient getOkHttpClient() {
        return getOkHttpClient(TIMEOUT_CONNECT);
    }


    @NonNull
    public static OkHttpClient getOkHttpClient(int connectTimeout) {

        // The argument matters only on the first call: after getOkHttpClient() has built a client
        // with a 10 s connect timeout, a later getOkHttpClient(30) still returns that same 10 s
        // client.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS).build();
        }

        return sClient;
    }

    public static MediaType getApplicationTextMediaType() {

        // Each media type is parsed once on first use and then kept in a static field.
        if (MEDIA_TYPE_APPLICATION_TEXT == null) {
            MEDIA_TYPE_APPLICATION_TEXT = MediaType.parse("application/text; charset=utf-8");
        }

        return MEDIA_TYPE_APPLICATION_TEXT;
    }

    public static MediaType getTextPlainMediaType() {

        if (MEDIA_TYPE_TEXT_PLAIN == null) {
            MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");
        }

        return MEDIA_TYPE_TEXT_PLAIN;
    }

    public static MediaType getApplicationJsonMediaType() {
        if (MEDIA_TYPE_APPLICATION_JSON == null) {
            MEDIA_TYPE_APPLICATION_JSON = MediaType.parse("application/json;charset=utf-8");
        }
        return MEDIA_TYPE_APPLICATION_JSON;
    }

    // jsonObject请求
    public void setBody(JSONObject body) {
        // The body is stored under the "context" key of the existing object, so a repeated call
        // replaces the context but keeps any other keys. For example, setBody({"a":1}) yields
        // {"context":{"a":1}}. It also sets needEncode back to true, undoing a previous
        // setCustomBody.
        if (mContextJSON == null) {
            mContextJSON = new JSONObject();
        }
        needEncode = true;
        try {
            mContextJSON.put("context", body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // jsonobject 不需要加context, 自定义
    public void setCustomBody(JSONObject body) {
        if (mContextJSON == null) {
            mContextJSON = new JSONObject();
        }
        // The given object becomes the whole request JSON, with no "context" wrapper, and
        // getRequest then sends it without Base64 encoding.
        needEncode = false;
        mContextJSON = body;
    }

    /**
     * 设置http缓存有效期
     *
     * @param cacheExpire 缓存有效期，<=0表示不启用缓存
     */
    public void setCacheExpire(long cacheExpire) {
        mCacheExpire = cacheExpire;
    }

    // jsonstring
    public void setBody(String body) {
        try {
            // If the string is not valid JSON, the exception is logged and the previous body is
            // left unchanged.
            JSONObject jsonObject = new JSONObject(body);
            setBody(jsonObject);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    // jsonObject请求
    public void setBody(R body) {
        // The object is serialized with Gson and then parsed back into a JSONObject so that it
        // goes through the same wrapping path.
        String context = GsonUtils.toJson(body);
        setBody(context);
    }

    // jsonObject请求
    public void setBody(BaseRequest requestBody) {
        try {
            String requestBodyStr = GsonUtils.toJson(requestBody);
            setBody(requestBodyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置callback
    /**
     * listener接口
     */
    @Nullable
    public JsonHttpResponseListener mListener;

    public void setOnJsonHttpResponseListener(@Nullable JsonHttpResponseListener listener) {
        mListener = listener;
    }

    @NonNull
    public String getURL() {
        // For a non-isMotorGy build with apiName "x", this gives the base URL followed by
        // "/v3.3.3/x.json".
        return getBaseUrl() + getUrlParams();
    }

    /**
     * 获取API base url
     */
    public String getBaseUrl() {
        String url;
        // The build flag chooses between the two environment URLs.
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            url = BuildConfigBridge.getImpl().getEnvironment().getUrlKymco();
        } else {
            url = BuildConfigBridge.getImpl().getEnvironment().getUrl();
        }
        return url;
    }

    /**
     * 获取版本号
     *
     * @return 版本号，如"v1.0"
     */
    public String getVersion() {
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            return "v1.0";
        } else {
            return "v3.3.3";
        }
    }

    public String getUrlParams() {
        // The path is built as "/" + version + "/" + apiName + ".json"; getSign hashes the same
        // string, so the signature matches the request URL.
        return "/" + getVersion() + "/" + getApiName() + ".json";
    }

    /**
     * 获取url参数
     *
     * @return url 参数，如：/v2.0/{apiName}.json
     */
    public String getFormatUrlParams() {
        // This path is used by both getFormatSign and getRequestFormData, which keeps the
        // multipart URL and its signature consistent; for non-isMotorGy builds it is pinned to
        // "/v2.0/".
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            return getUrlParams();
        } else {
            return "/v2.0/" + getApiName() + ".json";
        }
    }

    public RequestBody buildRequestBody(String content, MediaType mediaType) {
        RequestBody body;
        // The static hook can replace body creation, for example to wrap or transform the content;
        // without it, a plain OkHttp body is created from the string.
        if (mIOkHttpCallback != null) {
            body = mIOkHttpCallback.buildRequestBody(content, mediaType);
        } else {
            body = RequestBody.create(mediaType, content);
        }
        L.d(TAG, "buildRequestBody: mIOkHttpCallback=" + mIOkHttpCallback + " ,body="    + body);
        return body;
    }

    public static void setIOkHttpCallback(IOkHttpCallback callback) {
        mIOkHttpCallback = callback;
        L.d(TAG, "setIOkHttpCallback: " + callback);
    }

    public boolean isUploadFile() {
        return false;
    }


    /**
     * Subclasses return true to have getRequest send text/plain instead of application/text.
     */
    public boolean isOTACorrelation() {
        return false;
    }

    @NonNull
    public String getSign() {
        // The hash input is the token, the device IMEI, a fixed string, the URL path and Unix time
        // in seconds, joined with no separators. The upper-cased hash has ",<seconds>" appended,
        // so the receiver gets the timestamp that went into the hash.
        String url = getUrlParams();
        long time = System.currentTimeMillis() / 1000;
        String verify = getToken()
                + AppUtil.getImei(MainApplication.getInstance()) + "abc123"
                + url + time;
        L.v(TAG, "Sign:" + url + "," + time);
        return MD5Utils.Md5(verify).toUpperCase() + "," + time;
    }

    @NonNull
    public String getFormatSign() {
        // Same scheme as getSign, but it hashes getFormatUrlParams, matching the path that
        // postFormData posts to.
        String url = getFormatUrlParams();
        long time = System.currentTimeMillis() / 1000;
        String verify = getToken()
                + AppUtil.getImei(MainApplication.getInstance()) + "abc123"
                + url + time;
        return MD5Utils.Md5(verify).toUpperCase() + "," + time;
    }

    public abstract String getApiName();

    /*-------------------------------- HTTP 请求 start --------------------------------*/

    /**
     * 异步
     */
    public void cmsPost() {
        // On a cache hit, the network is skipped even when there is no listener. Otherwise the
        // request comes from getMessageRequest, which always encodes the body and always uses
        // text/plain.
        HttpCache.CacheEntry ce = tryCachedResponse();
        if (ce != null) {
            if (mListener != null) {
                deliverCached(ce);
            }
            return;
        }

        Call call = getOkHttpClient().newCall(getMessageRequest());
        call.enqueue(new JsonCallback());
    }

    public void post() {
        HttpCache.CacheEntry ce = tryCachedResponse();
        if (ce != null) {
            if (mListener != null) {
                deliverCached(ce);
            }
            return;
        }

        // This is the standard path: getRequest honours needEncode, isOTACorrelation and the body
        // hook.
        Call call = getOkHttpClient().newCall(getRequest());
        call.enqueue(new JsonCallback());
    }

    /**
     * post multipart/form-data
     */
    public void postFormData(String baseUrl, List<File> files) {
        // baseUrl is supplied by the caller instead of getBaseUrl, although the request builder
        // logs getURL().
        HttpCache.CacheEntry ce = tryCachedResponse();
        if (ce != null) {
            if (mListener != null) {
                deliverCached(ce);
            }
            return;
        }

        Call call = getOkHttpClient().newCall(getRequestFormData(baseUrl, files));
        call.enqueue(new JsonCallback());
    }

    /**
     * 同步执行请求, 结果通过 mListener 回调
     */
    public synchronized void asyncPost() {
        // Despite the name, this blocks the calling thread in call.execute() and never consults
        // the cache. Because the method is synchronized, concurrent calls on one instance run one
        // after another.
        Request request = getRequest();
        Call call = getOkHttpClient().newCall(request);
        JsonCallback callback = new JsonCallback();
        // 同步等待.
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // A 2xx reply is handed to the same parsing as asynchronous calls; the null Call
                // is accepted because onResponse never reads it.
                callback.onResponse(null, response);
            } else {
                // 请求失败
                if (mListener != null) {

                    // For a non-2xx status, the listener gets the HTTP status code, the reason
                    // phrase and the body text. Crash reporting here happens only when a listener
                    // is set, because it sits inside that check.
                    if (response != null) {
                        ResponseBody responseBody = response.body();
                        JsonHttpResponseException e = new JsonHttpResponseException(response.code(), response.message());

                        String responseStr = responseBody == null ? "" : responseBody.string();
                        mListener.onFailure(e, responseStr);
                        L.e(getApiName(), e, responseStr);
                        CrashReport.postCatchedException(new JsonHttpResponseException(response.code(), response.message()));
                    } else {
                        mListener.onFailure(new JsonHttpResponseException(-1, "Response is null"), "");
                        String msg = "Response is null";
                        L.e(getApiName(), msg);
                        CrashReport.postCatchedException(new Exception(msg));
                    }
                }
            }
        } catch (IOException e) {
            // Network errors thrown by execute() reuse the asynchronous error path, including the
            // synthetic -20002 error JSON.
            callback.onFailure(call, e);
        }
    }

    /**
     * 直接返回同步等待的结果，所以这里没有 fail 回调。
     *
     * @return JSON 数据 或者 null（请求错误）
     */
    @Nullable
    public synchronized String syncPost() {
        HttpCache.CacheEntry ce = tryCachedResponse();
        if (ce != null) {
            // A cache hit returns the stored raw reply without any network call.
            return ce.RawString;
        }

        Request request = getRequest();
        Call call = getOkHttpClient().newCall(request);
        try {
            Response response = call.execute();
            // A non-2xx status returns null silently and is not reported.
            if (response == null || !response.isSuccessful()) {
                return null;
            }

            ResponseBody body = response.body();
            String result = body == null ? "" : body.string();
            L.d(TAG, getApiName() + " response body:" + result);
            JSONObject jsonObj = new JSONObject(result);

            // A "message" field that is anything other than "OK" is reported and yields null; a
            // reply with no "message" field passes this check.
            if (jsonObj.has("message")) {
                if (!"OK".equals(jsonObj.optString("message"))) {
                    // 不是 OK 的，就都表明是异常
                    L.e(getApiName(), result);

                    Exception ex = new Exception(result);
                    CrashReport.postCatchedException(ex);
                    return null;
                }
            }

            // Only code 0 returns the reply. A missing or non-zero code falls through to null
            // without a report. The cache entry stores the raw string with a null object, so
            // deliverCached decodes it later.
            if (jsonObj.has("code")) {
                if (Integer.valueOf(jsonObj.getInt("code")) == 0) {
                    if (mCacheExpire > 0) {
                        HttpCache.getInstance().put(this, mCacheExpire, null, result);
                    }
                    return result;
                }
            }
        } catch (SocketTimeoutException | UnknownHostException ignore) {
        } catch (Exception e) {
            // Timeouts and unknown hosts are caught above and return null quietly; every other
            // failure, including a reply that is not JSON, is logged and reported.
            L.e(TAG, e);

            CrashReport.postCatchedException(e);
        }
        return null;
    }

    /*-------------------------------- HTTP 请求 end--------------------------------*/
    @NonNull
    public String getHttpHeader() {
        // Returns all headers as one string of "name=>value" pairs joined by "&", including a
        // freshly computed signature.
        return "X-BIZ=>android" + "&X-USERID=>" + getUserId(MainApplication.getInstance()) + "&X-SIGN=>"
                + getSign() + "&X-TOKEN=>" + getToken() +
                "&X-DEVICE=>" + HttpApiUtil.getEncodeXDeviceStr() +
                "&X-CLIENT=>" + HttpApiUtil.getEncodeXClientStr();
    }

    public Request getRequest() {
        L.d(TAG, "url:" + getURL());

        RequestBody body;

        String json;

        // The server expects a body even for calls without parameters, hence the default
        // {"context": {}}.
        if (mContextJSON != null) {
            json = mContextJSON.toString();
            L.d(TAG, "body:" + json);
        } else {
            // 接口强制要求传这个，如果没有参数
            json = "{\"context\": {}}";
        }
        // setCustomBody 设置的 body 不需要编码
        if (needEncode) {
            json = Base64Encoder.encode(json);
        }
        // Subclasses that return true from isOTACorrelation get text/plain; all others get
        // application/text. Both go through buildRequestBody and so through the optional hook.
        if (isOTACorrelation()) {
            body = buildRequestBody(json, getTextPlainMediaType());
        } else {
            body = buildRequestBody(json, getApplicationTextMediaType());

        }
        // The signature's timestamp is taken when the request is built, not when it is sent.
        String sign = getSign();
        Request.Builder request = getRequestBuilder(sign);
        L.d(TAG, "X-SIGN:" + sign);
        String token = getToken();
        // The header is added even when no token is stored; the log records only whether one is
        // set.
        request.addHeader("X-TOKEN", token);
        L.d(TAG, "X-TOKEN set:" + !TextUtils.isEmpty(token));

        String language = AppUtil.getLanguage(MainApplication.getInstance());
        request.addHeader("X-LANGUAGE", language);
        L.d(TAG, "X-LANGUAGE:" + language);
        String xDevice = HttpApiUtil.getEncodeXDeviceStr();
        request.addHeader("X-DEVICE", xDevice);
        L.d(TAG, "X-DEVICE:" + xDevice);
        String xClient = HttpApiUtil.getEncodeXClientStr();
        request.addHeader("X-CLIENT", xClient);
        L.d(TAG, "X-CLIENT:" + xClient);
        request.post(body);
        Request r = request.build();
        return r;
    }

    public Request getRequestFormData(String baseUrl, List<File> files) {
        L.d(TAG, "url:" + getURL());
        String token = getToken();
        String json;
        if (mContextJSON != null) {
            json = mContextJSON.toString();
            L.d(TAG, "body:" + json);
        } else {
            // 接口强制要求传这个，如果没有参数
            json = "{\"context\": {}}";
        }
        // Multipart bodies are always Base64-encoded, whatever needEncode says.
        json = Base64Encoder.encode(json);
        RequestBody body;
        RequestBody file;

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("body", json);
        if (files != null && files.size() > 0) {
            for (File mFile : files) {
                file = RequestBody.create(MediaType.parse("image/*"), mFile);
                builder.addFormDataPart("file", mFile.getName(), file);
            }
        }
        body = builder.build();//requestBody
        String url = baseUrl + getFormatUrlParams();
        String sign = getFormatSign();
        Request.Builder request = new Request.Builder()
                .url(url)
                .header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance()))
                .addHeader("X-SIGN", sign);
        // The X-PROJECT header is added only when the build is not isStand, matching
        // getRequestBuilder.
        if (!BuildConfigBridge.getImpl().isStand()) {
            String xProject = getXProject();
            request.addHeader("X-PROJECT", xProject);
            L.d(TAG, "X-PROJECT:" + xProject);
        }

        L.d(TAG, "X-SIGN:" + sign);
        request.addHeader("X-TOKEN", token);
        L.d(TAG, "X-TOKEN set:" + !TextUtils.isEmpty(token));
        String language = AppUtil.getLanguage(MainApplication.getInstance());
        request.addHeader("X-LANGUAGE", language);
        String xDevice = HttpApiUtil.getEncodeXDeviceStr();
        request.addHeader("X-DEVICE", xDevice);
        L.d(TAG, "X-DEVICE:" + xDevice);
        String xClient = HttpApiUtil.getEncodeXClientStr();
        request.addHeader("X-CLIENT", xClient);
        L.d(TAG, "X-CLIENT:" + xClient);
        request.post(body);
        Request r = request.build();
        return r;
    }

    public Request.Builder getRequestBuilder(@NonNull String sign) {
        // header() sets X-BIZ and replaces any earlier value, while the other headers are added
        // with addHeader.
        Request.Builder request = new Request.Builder().url(getURL()).header("X-BIZ", "android")
                .addHeader("X-USERID", getUserId(MainApplication.getInstance())).addHeader("X-SIGN", sign);
        if (!BuildConfigBridge.getImpl().isStand()) {
            String xProject = getXProject();
            request.addHeader("X-PROJECT", xProject);
            L.d(TAG, "X-PROJECT:" + xProject);
        }
        return request;
    }

    @Override
    public String getXProject() {
        // isMotorGy builds take the project value from the build bridge; other builds use the
        // value from HttpApiUtil.
        return BuildConfigBridge.getImpl().isMotorGy() ? BuildConfigBridge.getImpl().getXProject() : super.getXProject();
    }

    /**
     * 获取userid
     *
     * @param context
     *            Context
     * @return userid
     */
    @NonNull
    public static String getUserId(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        try {
            // The id is read from SpUtil under "user_id"; an empty value or a read failure gives
            // "".
            String userId = SpUtil.getString(context, SP_KEY_USER_ID, "");
            if (TextUtils.isEmpty(userId)) {
                return "";
            }

            return userId;
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return "";
    }

    /**
     * This differs from getRequest in four ways: it always encodes, always sends text/plain,
     * bypasses the IOkHttpCallback hook, and logs the URL, body and sign through L.p.
     */
    private Request getMessageRequest() {
        L.p(TAG, "url:" + getURL());
        String json;
        RequestBody body = null;
        if (mContextJSON != null) {
            json = mContextJSON.toString();
            L.p(TAG, "body:" + json);
        } else {
            // 接口强制要求传这个，如果没有参数
            json = "{\"context\": {}}";
        }
        json = Base64Encoder.encode(json);
        body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), json);
        String sign = getSign();
        Request.Builder request = getRequestBuilder(sign);
        L.p(TAG, "X-SIGN:" + sign);
        String token = getToken();
        request.addHeader("X-TOKEN", token);
        L.p(TAG, "X-TOKEN set:" + !TextUtils.isEmpty(token));

        String language = AppUtil.getLanguage(MainApplication.getInstance());
        request.addHeader("X-LANGUAGE", language);
        String xDevice = HttpApiUtil.getEncodeXDeviceStr();
        request.addHeader("X-DEVICE", xDevice);
        L.d(TAG, "X-DEVICE:" + xDevice);
        String xClient = HttpApiUtil.getEncodeXClientStr();
        request.addHeader("X-CLIENT", xClient);
        L.d(TAG, "X-CLIENT:" + xClient);
        request.post(body);
        Request r = request.build();
        return r;
    }

    @NonNull
    public String getToken() {
        // The token is read from SpUtil under "X-TOKEN" and is "" when none is stored; getSign and
        // the X-TOKEN header both use it.
        return SpUtil.getString(MainApplication.getInstance(), "X-TOKEN", "");
    }

    /**
     * This returns false whenever mCacheExpire <= 0, because tryCachedResponse then never queries
     * HttpCache.
     */
    public boolean hasValidCache() {
        return tryCachedResponse() != null;
    }

    /*-------------------------------- HTTP 缓存 start --------------------------------*/
    @NonNull
    public String getHttpCacheKey() {
        // The key is the API name, a newline and the JSON text. For apiName "x" and body
        // {"context":{"a":1}}, the key is "x\n{"context":{"a":1}}". Calls with no body share the
        // key "x\n".
        return getApiName() + "\n" + (mContextJSON == null ? "" : mContextJSON);
    }

    @Nullable
    public HttpCache.CacheEntry tryCachedResponse() {
        if (mCacheExpire > 0) {
            return HttpCache.getInstance().get(this);
        }
        return null;
    }

    private void deliverCached(@NonNull HttpCache.CacheEntry ce) {
        // A stored decoded object is reused when present. Otherwise the raw reply is parsed again,
        // its "context" text is taken, and that text is decoded with getClazz. Without a "context"
        // key, the whole raw string is passed on.
        Object obj = ce.JSonObject;
        String text = ce.RawString;
        try {
            JSONObject jsonObj = new JSONObject(ce.RawString);
            if (jsonObj.has("context")) {
                text = jsonObj.optString("context");
                Class<T> clazz = getClazz();
                if (obj == null && clazz != null) {
                    obj = GsonUtils.fromJson(text, clazz);
                }
            }
        } catch (Throwable e) {
            // A parse or decode error is only logged; the listener still receives whatever object
            // and text were obtained. Callers must check that mListener is non-null before calling
            // this.
            L.e(TAG, e);
        }
        mListener.onSuccess(obj, text);
    }
    /*-------------------------------- HTTP 缓存 end --------------------------------*/

    /*-------------------------------- 响应回调 start --------------------------------*/
    public class JsonCallback implements Callback {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {

            // This handles transport failures only: no HTTP reply was received.
            L.e(TAG, e, getApiName() + " onFailure e: " + e.getMessage() + " mListener: " + mListener);

            if (mListener != null) {
                String errMsg = e.getMessage();
                String errBody = "";
                try {
                    JSONObject errObj = new JSONObject();

                    // The listener gets the IOException itself, plus a synthetic reply
                    // {"code":-20002,"message":...}. That message falls back to the exception
                    // class name when the exception carries no message.
                    errObj.put("code", -20002);
                    errObj.put("message", (errMsg != null && errMsg.length() > 0) ? errMsg : e.getClass().getName());

                    errBody = errObj.toString();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                mListener.onFailure(e, errBody);
            }
            // 非网络问题上传上报
            if (!(e instanceof SocketTimeoutException || e instanceof UnknownHostException)) {
                CrashReport.postCatchedException(e);
            }
        }

        @Override
        public void onResponse(@Nullable Call call, @NonNull Response response) {
            // The code stays -1 when the reply has neither "code" nor "errcode"; the catch block
            // relies on this value.
            int code = -1; // 自定义错误码
            String message = null; // 预留默认信息
            String responseStr = null;
            T returnContextObj = null;
            try {
                ResponseBody body = response.body();
                responseStr = body == null ? "" : body.string();
                L.d_tolong(TAG, getApiName() + " onResponse " + responseStr);
                JSONObject jsonObj = new JSONObject(responseStr);

                if (jsonObj.has("code")) {
                    code = jsonObj.getInt("code");
                }
                // When both fields are present, "errcode" wins because it is read last.
                if(jsonObj.has("errcode")){
                    code = jsonObj.getInt("errcode");
                }

                if (jsonObj.has("message")) {
                    message = jsonObj.optString("message");
                }
                String returnContext = null;
                if (jsonObj.has("context")) {
                    // optString turns a nested object into its JSON text, which is then decoded
                    // into T when getClazz returns a class.
                    returnContext = jsonObj.optString("context");
                    Class<T> clazz = getClazz();
                    if (clazz != null) {
                        returnContextObj = GsonUtils.fromJson(returnContext, clazz);
                    }
                }

                L.d(TAG, getApiName() + " onResponse mListener: " + mListener);

                if (code == 0) {
                    if (mListener != null) {
                        // The reply is cached only on code 0 and only when a listener is set. The
                        // success text is the "context" string, or the whole reply when there is
                        // no context.
                        if (mCacheExpire > 0) {
                            HttpCache.getInstance().put(HttpApiBase.this, mCacheExpire, returnContextObj, responseStr);
                        }
                        mListener.onSuccess(returnContextObj, returnContext == null ? responseStr : returnContext);
                    }
                } else {
                    if (mListener != null) {
                        // A non-empty converted message replaces the server message; otherwise the
                        // server message is used. The converter is called twice, so it should
                        // return the same result for the same input.
                        if (getMessageConvert() != null && !TextUtils.isEmpty(getMessageConvert().convertMessage(code, message))) {
                            mListener.onFailure(new JsonHttpResponseException(code, getMessageConvert().convertMessage(code, message)), responseStr);
                        } else {
                            mListener.onFailure(new JsonHttpResponseException(code, message), responseStr);
                        }
                    }
                    HttpErrorListener errorListener = getHttpErrorListener();
                    if (errorListener != null) {
                        // The error listener receives every non-zero code, whether or not
                        // mListener is set.
                        errorListener.onResponseError(getURL(), code, message);
                    }
                    // 9012 不上报
                    if (code != 9012) {
                        // Every non-zero code except 9012 is sent to the crash reporter.
                        CrashReport.postCatchedException(new JsonHttpResponseException(code, message));
                    }
                }
            } catch (Throwable e) {
                // This also catches exceptions thrown from the listener's own callbacks. If
                // nothing was parsed (code -1 and no message), the listener gets the fixed text
                // "服务异常"; otherwise it gets code -1 with the exception message.
                L.e(TAG, e);
                if (mListener != null) {
                    if ((code == -1) && TextUtils.isEmpty(message)) {
                        mListener.onFailure(new JsonHttpResponseException(code, "服务异常"), responseStr);
                    } else {
                        mListener.onFailure(new JsonHttpResponseException(-1, e.getMessage()), responseStr);
                    }
                }
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Returning null skips decoding, so onSuccess receives a null object and only the text.
     */
    @Nullable
    public abstract Class<T> getClazz();

    @Nullable
    public MessageConvert getMessageConvert() {
        return null;
    }

    @Nullable
    public HttpErrorListener getHttpErrorListener() {
        return null;
    }

    /**
     * http json 回调.
     *
     * @param <T>
     */
    public interface JsonHttpResponseListener<T> { // 自定义回调, code 为 0 调用成功, 非 0 调用失败
        /**
         * 回调, code == 0 调用成功
         *
         * @param succ
         * @param successMsg
         */
        void onSuccess(T succ, String successMsg);

        /**
         * 回调, 调用失败回调
         *
         * @param failure
         * @param errorMsg
         */
        void onFailure(Throwable failure, String errorMsg);
    }

    /**
     * Set through setIOkHttpCallback, this hook takes over creation of every body built by
     * buildRequestBody.
     */
    public interface IOkHttpCallback {
        RequestBody buildRequestBody(String content, MediaType mediaType);
    }

    /**
     * 请求失败异常, 携带错误码.
     */
    public static class JsonHttpResponseException extends Exception {
        /**
         * This holds the HTTP status in asyncPost, the server code in onResponse, and -1 for local
         * failures. JsonCallback.onFailure passes the raw IOException instead of this type.
         */
        public int mCode;

        /**
         * 构造函数.
         *
         * @param code
         *            错误码.
         * @param message
         *            错误信息.
         */
        public JsonHttpResponseException(int code, String message) {
            super(message);
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
    /*-------------------------------- 响应回调 end --------------------------------*/
}
