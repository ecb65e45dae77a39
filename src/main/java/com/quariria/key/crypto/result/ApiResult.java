/*
 * Mutable response holder whose builder-style methods set the success flag, code and message in
 * place and return the same instance so calls can be chained. The ok variants set code 200 and a
 * fixed message, fail(String) sets 500 with an error text, and fail(int) sets only the flag and
 * code. toString serialises every field to JSON with Gson.
 */
package com.quariria.key.crypto.result;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * JSON响应结果
 */
public final class ApiResult<T> {
    private boolean success;
    private int code;
    private String message;
    private String error;
    private Object data;

    public final ApiResult ok() {
        this.success = true;
        this.code = 200;
        this.message = "successful !";
        return this;
    }

    public final ApiResult ok(Object data) {
        this.success = true;
        this.code = 200;
        this.message = "successful !";
        this.data = data;
        return this;
    }

    public final ApiResult fail(String error) {
        this.success = false;
        this.code = 500;
        this.message = "操作异常";
        this.error = error;
        return this;
    }

    /**
     * Message, error and data keep whatever they held before, so a reused instance can carry text
     * from an earlier call.
     */
    public final ApiResult fail(int code) {
        this.success = false;
        this.code = code;
        return this;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final ApiResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public final String getError() {
        return error;
    }

    /**
     * Nothing checks the cast here, so a wrong T only shows up as a ClassCastException where the
     * caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public final T getData() {
        return (T) data;
    }

    public final ApiResult setData(Object data) {
        this.data = data;
        return this;
    }

    @Override
    @NonNull
    public final String toString() {
        return new Gson().toJson(this);
    }
}
