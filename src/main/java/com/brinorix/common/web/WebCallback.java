/*
 * Turns a Retrofit result into one of the listener's two callbacks.
 */
package com.brinorix.common.web;

import com.brinorix.common.utils.LogUtils;

import lombok.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebCallback<T extends ResponseResult<?>> implements Callback<T> {
    private static final String TAG = "WebCallback";

    private final ResponseCallBack<T> listener;

    public WebCallback(ResponseCallBack<T> listener) {
        this.listener = listener;
    }


    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        // The raw type allows the unchecked cast back to T below.
        ResponseResult result = response.body();
        if (result != null) {
            // Only a non-null body whose code equals CODE_SUCCESS (0) counts as success; any other
            // code passes the server's msg and code to onError.
            if (result.getCode() == YFErrorCode.CODE_SUCCESS) {
                if (this.listener != null) {
                    this.listener.onSuccess((T) result);
                }
            } else {
                LogUtils.e(TAG, "onResponse() - ERROR code=" + result.getCode() + " msg=" + result.getMsg());
                if (this.listener != null) {
                    this.listener.onError(result.getMsg(), result.getCode());
                }
            }
        } else {
            LogUtils.e(TAG, "onResponse() - result=null");
            if (this.listener != null) {
                // A null body is reported with an empty message and -1, the same value as
                // ERROR_CODE_UNKNOWN.
                this.listener.onError("", -1);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        LogUtils.exception(TAG, "onFailure()", t);
        if (this.listener != null) {
            // Transport failures are reported as CODE_ERROR_NETWORK (404), whatever the cause.
            this.listener.onError(t.getMessage(), YFErrorCode.CODE_ERROR_NETWORK);
        }
    }

    public interface ResponseCallBack<T> {
        void onSuccess(T data);

        void onError(String msg, int code);
    }
}
