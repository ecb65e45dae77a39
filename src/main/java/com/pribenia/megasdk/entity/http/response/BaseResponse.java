/*
 * Shared envelope that the response classes here extend. Gson fills the status code, messages,
 * server time and request id from their snake_case JSON keys, and each subclass adds its own data
 * payload. Callers check isSuccess first and use getErrorMsg for failure text.
 */
package com.pribenia.megasdk.entity.http.response;

import android.text.TextUtils;

import app.util.JsonUtils2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.BaseResponse.java
 * @Description:网络请求响应基类
 */
public class BaseResponse implements Serializable {
    public static final String REQUEST_SUCCESS_CODE = "success";

    // 返回码，"success"表示成功
    @SerializedName("result_code")
    public String resultCode;

    //错误文案
    @SerializedName("display_message")
    public String displayMsg;

    //调试错误信息
    @SerializedName("debug_message")
    public String debugMsg;

    //当前服务器时间戳
    @SerializedName("server_time")
    public long serverTime;

    //请求ID
    @SerializedName("request_id")
    public String requestId;

    /**
     * Returns the first non-empty of displayMsg, then debugMsg, and falls back to resultCode,
     * which may be null. For example, an empty display message with debug "timeout" returns
     * "timeout".
     */
    public String getErrorMsg() {
        if (!TextUtils.isEmpty(displayMsg)) {
            return displayMsg;
        }

        if (!TextUtils.isEmpty(debugMsg)) {
            return debugMsg;
        }

        return resultCode;
    }

    /**
     * A missing result_code counts as failure. The match is exact and case-sensitive, so "SUCCESS"
     * fails.
     */
    public boolean isSuccess() {
        return resultCode != null && resultCode.equals(REQUEST_SUCCESS_CODE);
    }

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
