package com.pribenia.megasdk.impl.converter.base;

/** An SDK error code and its message, as the cloud error tables map a server error name to them. */
public class CloudApiError {
    private final int code;
    private final String msg;

    public CloudApiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CloudApiError{code=" + code + ", msg=" + msg + "}";
    }
}
