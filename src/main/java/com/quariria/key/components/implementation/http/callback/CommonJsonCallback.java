/*
 * Acts as an OkHttp Callback that turns an HTTP outcome into DisposeDataListener calls. On a
 * response, it reads the body on the callback thread and stores any Authorization header as the
 * SDK login token. It then posts the body to the MainHandler handler, where handleResponse checks
 * the "code" field and either parses the body with Gson into the handle's class or reports an
 * OkHttpException. Transport failures are posted the same way and reported with code 4000, and
 * UIRunnable only carries the body, exception and request text into each posted task.
 */
package com.quariria.key.components.implementation.http.callback;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataHandle;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.MainHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * JSON callback 处理类
 */
public class CommonJsonCallback<T> implements Callback {

    /**
     * 与服务端约定好的返回错误码，根据业务自行定义
     */
    private static final String RESULT_CODE = "code";

    /**
     * 自定义异常类型
     */
    private static final int NETWORK_ERROR = 4000;

    /**
     * Reported together with code 4000 when the response body is empty or absent.
     */
    private static final String NETWORK_ERROR_MSG = "无可用网络";

    /**
     * The default failure code: it is used when "code" is missing, when Gson returns null, and for
     * any parse exception, though in the parse case the exception's own message replaces
     * JSON_ERROR_MSG.
     */
    private static final int JSON_ERROR = 3003;
    private static final String JSON_ERROR_MSG = "服务端异常";

    private static final String ERROR_MSG = "msg";
    /**
     * Only a "code" equal to 0 counts as success, and any other value is passed through as the
     * failure code.
     */
    private static final int RESULT_CODE_VALUE = 0;
    private static final String TAG = "CommonJsonCallback";
    /**
     * 该类是用来处理业务的具体对象
     */
    private DisposeDataListener mListener;
    /**
     * 将其转换成对应的Class对象
     */
    private Class<T> mClass;

    private Handler mDeliveryHandler;

    /**
     * The listener and target class come from the handle, and mClass may be null, in which case a
     * success delivers the raw body string instead of a parsed object.
     */
    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        this.mDeliveryHandler = MainHandler.getInstance();
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
        String information;
        try {
            // The request text is only used as log detail, and the fallback keeps the failure
            // report going if building it throws.
            information = call.request().toString();
        }catch (Exception exception){
            exception.printStackTrace();
            information = "request fail";
        }
        mDeliveryHandler.post(new UIRunnable("",e,information) {
            @Override
            public void run() {
                // Reports code 4000 with the IOException's message; getErrorMsg falls back to its
                // default text only when no exception was captured.
                mListener.onFailure(new OkHttpException(NETWORK_ERROR, getErrorMsg()));
                logError(getErrorDetail(), e);
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read here on the OkHttp thread and only the resulting string is handed to
        // the posted task. A null body becomes "", which handleResponse reports as a network
        // error.
        final String result = response.body() != null ? response.body().string() : "";
        String token = response.header("Authorization");
        // The token is saved before the result is posted, so a listener reacting to the response
        // already finds the new token in AccountCache.
        if (!TextUtils.isEmpty(token)) {
            AccountCache.getInstance()
                    .ensureLoaded(InitBusiness.getContext())
                    .setSdkLoginToken(token)
                    .onSave(InitBusiness.getContext());
        }

        mDeliveryHandler.post(new UIRunnable(result, null, "") {
            @Override
            public void run() {
                handleResponse(getData());
            }
        });
    }

    private void handleResponse(String responseContent) {
        if (TextUtils.isEmpty(responseContent)) {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_ERROR_MSG));
            return;
        }

        LogUtils.v(TAG, "handleResponse() responseContent:" + responseContent);
        // 未指定Class时直接把原始内容交给调用方
        Object result = responseContent;
        // Starts as the generic 3003 failure, and the branches below replace it with the server's
        // code and msg or with the parse exception.
        OkHttpException exception = new OkHttpException(JSON_ERROR, JSON_ERROR_MSG);
        try {
            //开始解析对应的数据
            JSONObject resultObj = new JSONObject(responseContent);
            // A body without "code" leaves result null and keeps the default 3003 exception.
            if (resultObj.has(RESULT_CODE)) {
                int errorCode = resultObj.getInt(RESULT_CODE);
                if (errorCode == RESULT_CODE_VALUE) {
                    if (mClass != null) {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        // The whole body, including "code", is mapped onto mClass, and JSON fields
                        // the class lacks are ignored by Gson.
                        result = gson.fromJson(responseContent, mClass);

                    }
                } else {
                    responseContent = null;
                    result = null;
                    // For example, {"code":5,"msg":"x"} yields OkHttpException(5, "x"). If "msg"
                    // is missing, getString throws and the catch reports 3003 with the
                    // JSONException message instead.
                    String e = resultObj.getString(ERROR_MSG);
                    exception = new OkHttpException(resultObj.getInt(RESULT_CODE), e);
                }
            } else {
                responseContent = null;
                result = null;
            }
        } catch (Exception e) {
            responseContent = null;
            result = null;
            // Covers invalid JSON, a non-integer "code" and Gson mapping errors alike.
            exception = new OkHttpException(JSON_ERROR, e.getMessage());
        }
        // Every failure branch leaves result null, so this single check decides between onSuccess
        // and onFailure.
        if (result != null) {
            mListener.onSuccess(result);
        } else {
            LogUtils.e(TAG, "网络请求时发生异常，" + exception.toString());
            mListener.onFailure(exception);
        }
    }

    private void logError(String message, IOException e) {
        LogUtils.d(TAG, "onFailure() : " + message + ", error = " + e.toString());
    }

    /**
     * Base for tasks posted to the handler. Its own run does nothing, so each caller overrides run
     * and reads the captured values through the getters.
     */
    public class UIRunnable implements Runnable{

        private String data;
        private Exception exception;
        private String errorDetail;

        public UIRunnable(String data, Exception exception, String errorDetail) {
            this.data = data;
            this.exception = exception;
            this.errorDetail = errorDetail;
        }

        public String getData() {
            return data;
        }

        public String getErrorMsg(){
            return exception == null ? "网络请求异常" : exception.getMessage();
        }

        public String getErrorDetail() {
            return errorDetail;
        }

        @Override
        public void run() {

        }
    }
}
