/*
 * Sends an HTTP request described by a Builder through HttpClient.INSTANCE, either as a GET with
 * query parameters or as a POST with a JSON body. A Builder collects the base URL, path, method,
 * path values, query and post parameters, body object, request id, certificate type and callback.
 * enqueue returns an executor without sending, while build creates one and runs execute at once.
 * execute first rewrites the stored path with the path values. If the post parameters hold a
 * pin_code, it then asks PinCodeApi for extra parameters and dispatches from that callback;
 * otherwise it dispatches straight away.
 */
package app.http;

import app.account.api.PinCodeApi;
import app.network.api.ApiCall;
import app.network.request.HttpClient;
import app.network.request.UrlParam;
import app.network.rx.ApiCallback2;
import app.sdk.core.network.url.UrlBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds its Builder by reference, so every step reads and rewrites the builder's own fields, not
 * copies.
 */
public class HttpRequestExecutor implements ApiCall {

    /**
     * Public and non-final; execute returns without sending anything when it is null.
     */
    public Builder builder;

    public HttpRequestExecutor(Builder builder) {
        this.builder = builder;
    }

    /**
     * Skips the path-value and pin-code preparation that execute does; the pin-code callback uses
     * it once the parameters are merged.
     */
    public static void start(HttpRequestExecutor requestExecutor) {
        requestExecutor.dispatch();
    }

    //区分 post get 请求
    private void dispatch() {
        // Reads every setting at call time, so the path and post parameters changed by execute are
        // what get sent; the builder's callback, possibly null, is handed to HttpClient as is.
        switch (Builder.getMethod(builder)) {
            case GET:
                // A GET sends no body: post parameters and the body object are ignored, and
                // queryParams goes to HttpClient as given, possibly null.
                HttpClient.INSTANCE.getRequestCommon(Builder.getRequestId(builder),
                        Builder.getBaseUrl(builder),
                        Builder.getPath(builder),
                        builder.queryParams,
                        Builder.getCertType(builder),
                        Builder.getCallback(builder));
                break;

            // When both are set, the body object wins and the post parameters, including any
            // pin-code values execute merged in, are not sent; with neither set, bodyObj is null.
            case POST:
                //post 请求二选一。1：params 参数 2：用户自己定义 object bean
                Object bodyObj = Builder.getBodyObject(builder) != null ? Builder.getBodyObject(builder) : Builder.getPostParams(builder);
                //发起请求
                HttpClient.INSTANCE.postRequestByJson(Builder.getRequestId(builder),
                        Builder.getBaseUrl(builder),
                        Builder.getPath(builder),
                        builder.queryParams,
                        bodyObj,
                        Builder.getCertType(builder),
                        Builder.getCallback(builder));
                break;
            // Any other method value sends nothing and never calls the callback.
            default:
                break;
        }
    }

    /**
     * Prepares the request in two steps, path values and then pin code, and each branch ends by
     * sending.
     */
    @Override
    public void execute() {
        if (builder == null) {
            return;
        }

        // Entries are applied in HashMap iteration order and each result is written back into the
        // builder, so running execute twice on one builder applies the values again to an already
        // rewritten path.
        Map<String, UrlParam> pathValues = Builder.getPathValues(builder);

        if (pathValues != null || !pathValues.isEmpty()) {
            for (Map.Entry<String, UrlParam> entry : pathValues.entrySet()) {
                String pathKey = entry.getKey();
                // The current path, key, value and encoded flag go straight to
                // UrlBuilder.addParam, and its result becomes the new path.
                UrlParam pathValue = entry.getValue();
                //更新路径
                Builder.setPath(builder, UrlBuilder.addParam(Builder.getPath(builder), pathKey, pathValue.value, pathValue.encoded));
            }
        }


        // This is the caller's own map from addParams or body, so the removal and merge below
        // change it in place.
        Map<String, String> postParams = Builder.getPostParams(builder);
        if (postParams != null && postParams.containsKey("pin_code")) {
            //密码编码
            String pin_code = postParams.get("pin_code");
            // A null or empty pin is treated alike: the key is removed and the request goes out
            // with no pin-code fields.
            if (TextUtils.isEmpty(pin_code)) {//空密码 直接发起请求
                postParams.remove("pin_code");
                dispatch();
            } else {
                // The request is sent from inside this callback rather than after the call
                // returns, so when dispatch happens depends on when PinCodeApi calls done.
                PinCodeApi.buildPinCodeParams(Builder.getPath(builder), pin_code, new MegaResponseCallback<Map<String, String>>() {
                    @Override
                    public void done(Map<String, String> pinCodeParamMap, MegaException e) {
                        // On failure nothing is sent; the error goes to the builder's callback
                        // with a null result, or is dropped if no callback was set.
                        if (e != null) {
                            if (Builder.getCallback(builder) != null) {
                                Builder.getCallback(builder).done(null, e);
                            }
                            return;
                        }

                        // The comparison uses the path after path values were applied, so it must
                        // match one of these two strings exactly; for them, key_id is renamed
                        // pin_code_key_id before the merge.
                        if (TextUtils.equals("/api/1/vehicle/virtual_key/owner/inquire", Builder.getPath(builder)) ||
                                TextUtils.equals("/api/1/vehicle/virtual_key/user_auth/inquire", Builder.getPath(builder))) {
                            String keyId_4_forInquireApi = pinCodeParamMap.get("key_id");
                            pinCodeParamMap.remove("key_id");
                            pinCodeParamMap.put("pin_code_key_id", keyId_4_forInquireApi);
                        }

                        //填入参数
                        Builder.getPostParams(builder).putAll(pinCodeParamMap);
                        //发起请求
                        start(HttpRequestExecutor.this);
                    }
                });
            }
        } else {
            dispatch();
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * Generic only in the callback type; setters return the builder for chaining, and the static
     * accessors take a raw Builder so the executor can read its private fields.
     */
    public static class Builder<T> implements RequestBuilder2<T> {

        private String url = "";                 //base url
        private String path = "";                //path //业务接口地址
        private HttpMethod method = HttpMethod.POST;  //请求 类型
        /**
         * Starts empty and is only added to by addHeader, so it is never null here.
         */
        private Map<String, UrlParam> pathValues = new HashMap<>();       //url 路径参数
        /**
         * Set by setHeaders or queryParams; public, so the executor reads it directly.
         */
        public Map<String, String> queryParams = null;//url 后面拼接的参数
        private Map<String, String> postParams = null;                //post 请求拼接到 body 里面的参数
        /**
         * Set by setBody, or by body with a non-map argument; in a POST it takes precedence over
         * postParams.
         */
        private Object bodyObject = null;
        /**
         * Set by enqueue or callback and passed to HttpClient with every request.
         */
        private String requestId = "";
        private CertType certType = CertType.CER_TYPE_NONE;
        private ApiCallback2<T> callback = null;

        public static Map getPathValues(Builder builder) {
            return builder.pathValues;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static Map getPostParams(Builder builder) {
            return builder.postParams;
        }

        public static ApiCallback2 getCallback(Builder builder) {
            return builder.callback;
        }

        public static HttpMethod getMethod(Builder builder) {
            return builder.method;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static String getBaseUrl(Builder builder) {
            return builder.url;
        }

        public static CertType getCertType(Builder builder) {
            return builder.certType;
        }

        public static Object getBodyObject(Builder builder) {
            return builder.bodyObject;
        }

        public static String setPath(Builder builder, String path) {
            builder.path = path;
            return path;
        }

        /**
         * Stores its argument as the base URL that dispatch passes to HttpClient.
         */
        @Override
        public Builder setTag(String url) {
            this.url = url;
            return this;
        }

        /**
         * Stores the endpoint path, which execute may rewrite with path values.
         */
        @Override
        public Builder setUrl(String path) {
            this.path = path;
            return this;
        }

        /**
         * The map becomes queryParams, which both GET and POST pass to HttpClient.
         */
        @Override
        public Builder setHeaders(Map<String, String> headers) {
            this.queryParams = headers;
            return this;
        }

        /**
         * Replaces any earlier post parameters rather than merging; a pin_code entry here triggers
         * the pin-code step in execute.
         */
        @Override
        public Builder addParams(Map<String, String> params) {
            this.postParams = params;
            return this;
        }

        /**
         * Sets the request id and callback and returns an executor without sending; the caller
         * still has to call execute.
         */
        @Override
        public HttpRequestExecutor enqueue(@NonNull String requestId, ApiCallback2<T> megaHttpCallback) {
            this.requestId = requestId;
            this.callback = megaHttpCallback;
            return new HttpRequestExecutor(this);
        }

        /**
         * Adds a path value for execute to apply; a repeated key replaces the earlier value.
         */
        @Override
        public Builder addHeader(@NonNull String pathKey, @NonNull UrlParam value) {
            pathValues.put(pathKey, value);
            return this;
        }

        @Override
        public Builder setMethod(HttpMethod type) {
            this.method = type;
            return this;
        }

        /**
         * Returns the RequestBuilder2 type, so a chain continuing after it reaches only interface
         * methods.
         */
        @Override
        public RequestBuilder2 setCertType(CertType cerType) {
            this.certType = cerType;
            return this;
        }

        @Override
        public Builder setBody(Object postParamObj) {
            this.bodyObject = postParamObj;
            return this;
        }

        // The fluent form that VehicleApi uses: the same settings under short names; build() sends.
        public Builder baseUrl(String url) {
            return setTag(url);
        }

        public Builder method(HttpMethod type) {
            return setMethod(type);
        }

        /**
         * A Map becomes the post parameters, so any pin_code entry in it gets the pin-code step;
         * any other object, null included, goes to setBody.
         */
        public Builder body(Object body) {
            if (body instanceof Map) {
                this.postParams = (Map<String, String>) body;
                return this;
            }
            return setBody(body);
        }

        /**
         * Same effect as setCertType but returns Builder, which keeps the fluent chain typed.
         */
        public Builder certType(CertType cerType) {
            this.certType = cerType;
            return this;
        }

        public Builder path(String path) {
            return setUrl(path);
        }

        public Builder queryParams(Map<String, String> params) {
            return setHeaders(params);
        }

        /**
         * Same as the first step of enqueue but returns the builder; it has to come before build,
         * since build sends immediately.
         */
        public Builder callback(@NonNull String requestId, ApiCallback2<T> megaHttpCallback) {
            this.requestId = requestId;
            this.callback = megaHttpCallback;
            return this;
        }

        /**
         * Returns the executor after execute has sent the request or handed it to PinCodeApi.
         */
        public HttpRequestExecutor build() {
            HttpRequestExecutor executor = new HttpRequestExecutor(this);
            executor.execute();
            return executor;
        }
    }
}
