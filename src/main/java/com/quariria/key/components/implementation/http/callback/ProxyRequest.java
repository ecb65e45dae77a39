/*
 * Builds a QuaririaRequestCallback whose results are handed to a DisposeDataListener. A caller
 * passes getCallback() to the request layer. On success, the anonymous callback looks up the
 * Authorization header, saves it as the SDK login token, and posts the body to the MainHandler
 * handler, where handleResponse applies the "code"/"msg" rules. Errors are posted the same way and
 * reported as code 4000.
 */
package com.quariria.key.components.implementation.http.callback;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.callback.QuaririaRequestCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.MainHandler;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Adapts QuaririaRequestCallback results to a DisposeDataListener and delivers them on MainHandler.
 * It applies the same "code"/"msg" rules as CommonJsonCallback.
 */
public class ProxyRequest<T> {

    /**
     * 与服务端约定好的返回错误码，根据业务自行定义
     */
    private static final String RESULT_CODE = "code";

    /**
     * 自定义异常类型
     */
    private static final int NETWORK_ERROR = 4000;

    /**
     * Reported together with code 4000 when the delivered body is empty or null.
     */
    private static final String NETWORK_ERROR_MSG = "无可用网络";

    /**
     * Used when "code" is absent, when Gson returns null, or, with the exception's own message,
     * when parsing throws.
     */
    private static final int JSON_ERROR = 3003;
    private static final String JSON_ERROR_MSG = "服务端异常";

    private static final String ERROR_MSG = "msg";
    /**
     * Only a "code" of 0 is treated as success.
     */
    private static final int RESULT_CODE_VALUE = 0;

    private static final int OTHER_ERROR = -3;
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
     * Created once in the constructor, so every result it receives goes to the same listener and
     * class.
     */
    private QuaririaRequestCallback callback;

    /**
     * clazz may be null, in which case a success passes the raw body string to the listener.
     */
    public ProxyRequest(DisposeDataListener listener, Class<T> clazz) {
        this.mListener = listener;
        this.mClass = clazz;
        this.mDeliveryHandler = MainHandler.getInstance();
        callback = new QuaririaRequestCallback() {
            @Override
            public void onSuccess(Map<String, String> header, final String result) {
                String token = "";
                if (header != null) {
                    // Copying the headers into a TreeMap ordered by CASE_INSENSITIVE_ORDER lets
                    // the lookup match any capitalisation of the name, such as "authorization".
                    TreeMap<String, String> treeMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                    treeMap.putAll(header);
                    token = treeMap.get("Authorization");
                }

                // The token stays "" when header is null, and then nothing is saved.
                if (!TextUtils.isEmpty(token)) {
                    AccountCache.getInstance()
                            .ensureLoaded(InitBusiness.getContext())
                            .setSdkLoginToken(token)
                            .onSave(InitBusiness.getContext());
                }
                // The token is stored on the calling thread before posting, so the listener
                // already sees it in AccountCache.
                mDeliveryHandler.post(new UIRunnable(result, null) {
                    @Override
                    public void run() {
                        handleResponse(getData());
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                mDeliveryHandler.post(new UIRunnable("", e) {
                    @Override
                    public void run() {
                        // Uses the exception's message, or a default text when e is null.
                        mListener.onFailure(new OkHttpException(NETWORK_ERROR, getErrorMsg()));
                    }
                });
            }
        };
    }

    /**
     * Returns the same instance on every call.
     */
    public QuaririaRequestCallback getCallback() {
        return callback;
    }

    private void handleResponse(String responseContent) {
        // An empty or null body is reported as code 4000 with the no-network message.
        if (TextUtils.isEmpty(responseContent)) {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_ERROR_MSG));
            return;
        }

        LogUtils.v(this, "handleResponse() responseContent:" + responseContent);
        try {
            //开始解析对应的数据
            JSONObject resultObj = new JSONObject(responseContent);
            if (resultObj.has(RESULT_CODE)) {
                int errorCode = resultObj.getInt(RESULT_CODE);
                if (errorCode == RESULT_CODE_VALUE) {
                    if (mClass != null) {
                        // Parses the whole body into mClass, and a null result is reported as
                        // 3003.
                        Gson gson = new Gson();
                        T result = gson.fromJson(responseContent, mClass);
                        if (result != null) {
                            mListener.onSuccess(result);
                        } else {
                            mListener.onFailure(new OkHttpException(JSON_ERROR, JSON_ERROR_MSG));
                        }
                    } else {
                        // When no class is given, the raw JSON string is delivered unchanged.
                        mListener.onSuccess(responseContent);
                    }

                } else {
                    // For example, {"code":1001,"msg":"expired"} becomes OkHttpException(1001,
                    // "expired"). If "msg" is missing, getString throws and the catch reports
                    // 3003.
                    String errorMsg = resultObj.getString(ERROR_MSG);
                    int key = resultObj.getInt(RESULT_CODE);
                    mListener.onFailure(new OkHttpException(key, errorMsg));
                }
            } else {
                // A body without a "code" field gets the generic 3003 failure.
                mListener.onFailure(new OkHttpException(JSON_ERROR, JSON_ERROR_MSG));
            }
        } catch (Exception e) {
            // Because the listener calls sit inside the try, an exception thrown from onSuccess
            // also lands here and is reported through onFailure, just like invalid JSON or a
            // non-integer code.
            mListener.onFailure(new OkHttpException(JSON_ERROR, e.getMessage()));
            LogUtils.e(this, e);
        }
    }

    /**
     * Carries the body and the exception into a posted task. Its own run is empty, so each caller
     * overrides it.
     */
    public class UIRunnable implements Runnable {

        private String data;
        private Exception exception;

        public UIRunnable(String data, Exception exception) {
            this.data = data;
            this.exception = exception;
        }

        public String getData() {
            return data;
        }

        public String getErrorMsg() {
            return exception == null ? "网络请求异常" : exception.getMessage();
        }

        @Override
        public void run() {

        }
    }
}
