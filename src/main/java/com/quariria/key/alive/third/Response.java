package com.quariria.key.alive.third;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.util.TextUtils;

public class Response {
    private int code;
    private String msg;

    private Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static Response get(int code) {
        return get(code, "");
    }

    /**
     * A non-empty des is used as the message as given; otherwise the message comes from
     * QuaririaAliveErrorCode's description for the code.
     */
    public static Response get(int code, String des) {
        if (TextUtils.isNotEmpty(des)) {
            return new Response(code, des);
        }
        return new Response(code, QuaririaAliveErrorCode.getErrorCodeDes(code));
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
