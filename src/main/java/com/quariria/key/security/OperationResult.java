/*
 * Wraps the outcome of a strategy call: a success flag, a numeric code, an optional message and an
 * arbitrary data payload, usually a byte array. The static factories set the code and the flag
 * together. A plain constructor leaves the code at 0 and success false until setSuccess is called.
 */
package com.quariria.key.security;

import android.text.TextUtils;

import com.quariria.key.config.constants.QuaririaErrorCode;

/**
 * 算法处理返回结果
 */
public final class OperationResult {

    private Object data;

    private int code;

    private String message;

    private boolean success;

    public final boolean isSuccess() {
        return success;
    }

    // Marks the result as successful or failed, as passed.
    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        // An empty or null message falls back to the description of the code, so ofFailure() with
        // no message reports the text for 9800.
        if (TextUtils.isEmpty(message)) {
            return QuaririaErrorCode.getErrorCodeDes(code);
        }
        return message;
    }

    public final OperationResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public final Object getData() {
        return data;
    }

    public final OperationResult setData(Object data) {
        this.data = data;
        return this;
    }

    public static OperationResult ofSuccess() {
        OperationResult result = new OperationResult();
        result.code = 0;
        result.success = true;

        return result;
    }

    public static OperationResult ofFailure() {
        OperationResult result = new OperationResult();
        result.code = 9800;
        result.success = false;

        return result;
    }

    public static OperationResult ofCode(int code) {
        OperationResult result = new OperationResult();
        result.code = code;
        result.success = false;

        return result;
    }
}
