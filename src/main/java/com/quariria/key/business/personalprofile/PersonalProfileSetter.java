/*
 * Sends an edited personalization bitmap for a vehicle to the cloud and reports the outcome
 * through one ResultCallback with a success flag, the profile value the cloud returned, and an
 * exception. setProfile stores the callback and issues the request, and the listener then either
 * fails at once or passes the body to handleResponse to read "parameter". It writes nothing to
 * local storage; callers do that themselves.
 */
package com.quariria.key.business.personalprofile;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.PersonalProfileSetRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * @description 将个性化配置发送到云端的业务请求
 */
public class PersonalProfileSetter {
    private ResultCallback callback;

    private DisposeDataListener<SimpleResponse> listener = new DisposeDataListener<SimpleResponse>() {
        @Override
        public void onSuccess(SimpleResponse response) {
            // A response without data counts as failure with code 3003 even though the request
            // completed, and handleResponse is not reached.
            if (response.getData() == null) {
                callback.onResult(false, "",new QuaririaException(3003));
                return;
            }
            handleResponse(response.getClearJson());
        }

        @Override
        public void onFailure(OkHttpException okHttpException) {
            // A transport failure keeps the OkHttp error code and message.
            callback.onResult(false, "",new QuaririaException(okHttpException.getErrorCode(), okHttpException.getErrorMessage()));
        }
    };

    /**
     * 设置个性化设置（个人数据）
     *
     * @param vin      车辆Id
     * @param bitmap   需要更改的目标bitMap（在最新的bitMap上修改过后的数据）
     * @param callback 结果回调
     */
    public final void setProfile(final String vin, final String bitmap, @NonNull final ResultCallback callback) {
        // Must be set before the request goes out, since the listener calls it asynchronously.
        this.callback = callback;
        RequestCenter.setUpPersonalProfile(new PersonalProfileSetRequest(vin, bitmap), listener);
    }

    private void handleResponse(String parameterJson) {
        // Stays empty on an empty body, a parse error or a missing "parameter" key.
        String parameterValue = "";
        if (!TextUtils.isEmpty(parameterJson)) {
            try {
                JsonObject clearJson = new JsonParser().parse(parameterJson).getAsJsonObject();
                if (clearJson.has("parameter")) {
                    parameterValue = clearJson.get("parameter").getAsString();
                }
            } catch (Exception e) {
                LogUtils.e(PersonalProfileSetter.class,
                        "格式化错误" + e.getMessage());
            }
        }
        // A successful response with no usable "parameter" still reports success, with this fixed
        // default as the latest value.
        if (TextUtils.isEmpty(parameterValue)) {
            parameterValue = "11111111";
        }
        // Code 0 goes with every success, so callers must test the flag rather than whether the
        // exception is null.
        callback.onResult(true, parameterValue, new QuaririaException(0));
    }

    /**
     * 设置个人数据的业务结果回调
     */
    public static class ResultCallback {
        /**
         * 设置结果
         *
         * @param success 设置到云端是否成功
         * @param parameter 设置到云端以后的最新数据
         * @param e 自定义异常
         */
        public void onResult(final boolean success,final String parameter, final QuaririaException e) {
        }
    }
}
