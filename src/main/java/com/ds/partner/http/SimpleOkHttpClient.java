/*
 * Sends GET, form POST and multipart upload requests through OkHttp and hands every outcome back
 * on the Android main thread. Each public request method builds a Request, with optional headers
 * and a query string or body, and enqueues it on one shared OkHttpClient. The response then goes
 * to a StringCallBack, which reads the body as JSON and compares one field against a success code.
 * The global key and code from setSuccessCode are copied into each callback when it is created,
 * and the overloads that take keyName and successCode replace them for that one request.
 */
package com.ds.partner.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SimpleOkHttpClient {

    public static final String TAG = "SimpleOkHttpClient";
    public OkHttpClient okHttpClient;
    /**
     * Field initializers run before the constructor body, so this network interceptor is already
     * on the builder when build() adds the application interceptor and timeouts.
     */
    public OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
            .addNetworkInterceptor(new LoggingInterceptor());
    /**
     * By default a response counts as successful when its JSON field "code" equals "0000".
     */
    public String gKeyName = "code";
    public String gSuccessCode = "0000";
    public static SimpleOkHttpClient simpleOkHttpClient;
    public Handler handler;

    /**
     * Creates the shared instance on first use; the synchronized re-check keeps two racing threads
     * from both constructing it. The constructor is public, so other instances, each with its own
     * client, can still be made.
     */
    public static SimpleOkHttpClient getInstance() {
        if (simpleOkHttpClient == null) {
            synchronized (SimpleOkHttpClient.class) {
                if (simpleOkHttpClient == null) {
                    simpleOkHttpClient = new SimpleOkHttpClient();
                }
            }
        }
        return simpleOkHttpClient;
    }

    public SimpleOkHttpClient() {
        // Bound to the main looper so that callbacks posted from OkHttp's worker threads run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        build();
    }

    public final void build() {
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(new CommonParamsInterceptor());
        // The client is a snapshot of the builder; later changes to okHttpBuilder take effect only
        // after build() runs again.
        okHttpClient = okHttpBuilder.build();
    }

    /**
     * 设置通用的 key 和 成功code
     */
    public void setSuccessCode(String keyName, String successCode) {
        // Only StringCallBack objects created after this call see the new values, because each one
        // copies them when it is constructed.
        gKeyName = keyName;
        gSuccessCode = successCode;
    }

    /**
     * 创建表单
     */
    public FormBody formBody(Map<String, String> params) {
        // A null map gives an empty form, and entries with null values are skipped, so {a=1,
        // b=null} yields the body a=1.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (null != params) {
            Set<String> keys = params.keySet();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    String value = params.get(key);
                    if (null != value) {
                        formBuilder.add(key, value);
                    }
                }
            }
        }
        return formBuilder.build();
    }

    /**
     * 将url和 params 拼装为完整的字符串
     */
    public String urlWithParam(String url, Map<String, String> params) {
        if (null != params) {
            Set<String> keys = params.keySet();
            if (!keys.isEmpty()) {
                StringBuilder param = new StringBuilder();
                // The flag is set on the first key, so "&" is written only before the second and
                // later pairs.
                boolean first = false;
                for (String key : keys) {
                    if (!first) {
                        first = true;
                    } else {
                        param.append("&");
                    }
                    param.append(key).append("=").append(params.get(key));
                }
                url = url + "?" + param.toString();
            }
        }
        return url;
    }

    /**
     * 为 Request 设置 header
     */
    public void setHeader(Request.Builder builder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                // header() replaces any earlier value with the same name, so each map key yields
                // exactly one header.
                builder.header(headerKey, headers.get(headerKey));
            }
        }
    }

    /**
     * Get请求
     *
     * @param url      请求地址
     * @param callBack 回调
     */
    public void get(String url, HttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; the call runs on OkHttp's dispatcher thread and its result
        // reaches the caller only through StringCallBack.
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    public void get(String url, Map<String, String> params, HttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(urlWithParam(url, params))
                .build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    public void get(String url, Map<String, String> headers, Map<String, String> params, HttpCallBack callBack) {
        Request.Builder builder = new Request.Builder();
        setHeader(builder, headers);
        builder.url(urlWithParam(url, params));
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    /**
     * Post请求
     *
     * @param url      请求地址
     * @param params   表单数据
     * @param callBack 回调
     */
    public void post(String url, Map<String, String> params, HttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(formBody(params))
                .build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    /**
     * Post请求
     *
     * @param url      请求地址
     * @param headers  请求头 key-value
     * @param params   表单数据
     * @param callBack 回调
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, HttpCallBack callBack) {
        Request.Builder builder = new Request.Builder();
        setHeader(builder, headers);
        builder.url(url).post(formBody(params));
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    public void post(String url, Map<String, String> params, HttpCallBack callBack, String keyName, String successCode) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(formBody(params));
        Request request = builder.build();
        // The given keyName and successCode decide success for this request only and leave the
        // global pair untouched.
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack, keyName, successCode));
    }

    public void post(String url, Map<String, String> headers, Map<String, String> params, HttpCallBack callBack, String keyName, String successCode) {
        Request.Builder builder = new Request.Builder();
        setHeader(builder, headers);
        builder.url(url).post(formBody(params));
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack, keyName, successCode));
    }

    /**
     * 上传文件
     */
    public void uploadFile(String url, String filePath, Map<String, String> headers, Map<String, String> params, HttpCallBack callBack) {
        // Only the params phone, taskId and companyCode are sent, next to the file part named
        // "file"; any other map entries are ignored, and a null params map throws
        // NullPointerException here.
        File file = new File(filePath);
        MultipartBody.Builder formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The file content is labelled with the generic multipart/form-data type rather than its
        // own content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String headName = file.getName();
        //添加文件
        formBuilder.addFormDataPart("phone", params.get("phone"));
        formBuilder.addFormDataPart("taskId", params.get("taskId"));
        formBuilder.addFormDataPart("companyCode", params.get("companyCode"));
        formBuilder.addFormDataPart("file", headName, requestBody);

        Request.Builder builder = new Request.Builder();
        setHeader(builder, headers);
        builder.url(url).post(formBuilder.build());
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new StringCallBack(request, callBack));
    }

    /**
     * 回调的处理
     */
    public class StringCallBack implements Callback {

        /**
         * These initializers copy the current global pair; the four-argument constructor then
         * overwrites both copies.
         */
        public String keyName = gKeyName;
        public String successCode = gSuccessCode;
        public HttpCallBack httpCallback;
        public Request request;

        public StringCallBack(Request request, HttpCallBack httpCallback) {
            this.request = request;
            this.httpCallback = httpCallback;
        }

        public StringCallBack(Request request, HttpCallBack httpCallback, String keyName, String successCode) {
            this.httpCallback = httpCallback;
            this.request = request;
            this.keyName = keyName;
            this.successCode = successCode;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            if (httpCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        httpCallback.onError(request, "", e);
                    }
                });
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read here on the worker thread, so the main-thread runnables only
            // receive the finished string.
            final String result = response.body().string();
            Log.d(TAG, "result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (httpCallback != null) {
                    // The HTTP status is not checked, and optString returns "" for a missing key.
                    // So {"code":"0000"} succeeds under the defaults, while {"code":"1001"} or a
                    // body without "code" goes to onError with the raw text.
                    if (successCode.equals(jsonObject.optString(keyName))) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpCallback.onSuccess(request, result);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpCallback.onError(request, result, new IOException("json error"));
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                // A body that is not a JSON object, for example an HTML error page, lands here and
                // is reported with an empty response string. Exceptions thrown by the callbacks
                // themselves are not caught here, because they run later on the handler.
                e.printStackTrace();
                if (httpCallback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            httpCallback.onError(request, "", e);
                        }
                    });
                }
            }
        }
    }

    /**
     * 将回调的内容回传出来
     */
    public interface HttpCallBack {
        /**
         * @param response 原始数据
         */
        void onSuccess(Request request, String response);

        /**
         * @param exception 错误异常
         */
        void onError(Request request, String response, Exception exception);
    }

}
