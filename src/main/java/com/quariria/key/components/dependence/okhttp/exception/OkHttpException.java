package com.quariria.key.components.dependence.okhttp.exception;

/** A failed SDK HTTP request: the transport or server code and its message. */
public class OkHttpException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public OkHttpException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public int getCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    @Override
    public String toString() {
        return "OkHttpException{code=" + errorCode + ", message=" + errorMessage + '}';
    }
}
