package com.bigkoo.kataframework.http.observer;

/**
 * Raised when a reply arrives but its envelope reports a business error (code other than 0).
 */
public class HycanBizNetworkException extends RuntimeException {
    private final int code;

    public HycanBizNetworkException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getMsg() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }
}
