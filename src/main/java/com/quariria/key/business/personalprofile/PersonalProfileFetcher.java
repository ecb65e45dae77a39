/*
 * Requests a vehicle's personalization profile from the cloud through RequestCenter, pulls the
 * "parameter" string out of the response JSON, stores it in shared preferences and hands it to a
 * ProfileCallback. fetch must run first, because it sets the vin and callback fields that the
 * shared listener reads when the response arrives.
 */
package com.quariria.key.business.personalprofile;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.PersonalProfileGetRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.SPHelper;

/**
 * @description 从云端获取个性化设置内容的业务请求
 */
public class PersonalProfileFetcher {
    private String vin;
    private ProfileCallback callback;

    private DisposeDataListener<SimpleResponse> listener = new DisposeDataListener<SimpleResponse>() {
        @Override
        public void onSuccess(SimpleResponse response) {
            handleResponse(response.getClearJson());
        }

        @Override
        public void onFailure(OkHttpException okHttpException) {
            // A network failure skips handleResponse, so nothing is cached; the error code and
            // message are copied into a QuaririaException.
            callback.onError(new QuaririaException(okHttpException.getErrorCode(), okHttpException.getErrorMessage()));
        }
    };


    /**
     * 查询个性化设置内容（个人数据）
     *
     * @param vin      车辆Id
     * @param callback 结果回调
     */
    public final void fetch(final String vin, final ProfileCallback callback) {
        // Each call overwrites these fields, so one instance serves one request at a time.
        this.vin = vin;
        this.callback = callback;
        RequestCenter.getPersonalProfile(new PersonalProfileGetRequest(vin), listener);
    }

    private void handleResponse(String parameterJson) {
        LogUtils.i(this, "云端获取到的个性化设置数据为：" + parameterJson);
        // Stays empty when the body is empty, is not a JSON object, lacks "parameter" or fails to
        // parse, and each of these cases falls through to the default below.
        String parameterValue = "";
        if (!TextUtils.isEmpty(parameterJson)) {
            try {
                JsonObject clearJson = new JsonParser().parse(parameterJson).getAsJsonObject();
                if (clearJson.has("parameter")) {
                    parameterValue = clearJson.get("parameter").getAsString();
                }
            } catch (Exception e) {
                LogUtils.e(PersonalProfileFetcher.class,
                        "格式化错误" + e.getMessage());
            }
        }
        // Success is still reported when the cloud gave no value, and this fixed default is cached
        // and passed on.
        if (TextUtils.isEmpty(parameterValue)) {
            parameterValue = "11111111";
        }
        //将获取到的数据存入本地
        String spKey = "PERSONAL_PROFILE_PRE_"
                + AccountCache.getInstance().getUserId2() + vin;
        // The key joins the prefix, the user id and the vin with no separator, the same format
        // savePersonalProfile in PersonalizationManager builds.
        SPHelper
                .getIns(InitBusiness.getContext())
                .setValue(spKey,
                        parameterValue);
        // Runs after the cache write, so the stored value is already updated when the callback
        // fires.
        callback.onSuccess6(parameterValue);
    }

    /**
     * 查询个人数据的业务结果回调
     */
    public static class ProfileCallback {
        /**
         * 成功查询到个性化设置（个人数据）
         *
         * @param profile 每位字节代表对应bit位的状态
         */
        public void onSuccess6(final String profile) {
        }

        /**
         * 获取个性化设置（个人数据）发生异常
         *
         * @param e 自定义异常
         */
        public void onError(final QuaririaException e) {
        }
    }
}
