package com.quariria.key.components.dependence.ble.exception;

/**
 * A failed BLE request at the protocol level (301 no answer in time, 302 answer not parsable); the
 * vehicle's own status, reason and result bytes are kept when it sent them.
 */
public class BleFailure extends Exception {
    private int errorCode;
    private String errorMessage;
    private Object statusCode;
    private Object reason;
    private Object resultCode;

    public BleFailure(int errorCode) {
        this(errorCode, describe(errorCode));
    }

    public BleFailure(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    private static String describe(int code) {
        switch (code) {
            case 301: return "response timeout";
            case 302: return "response parse failed";
            default: return "ble request failed";
        }
    }

    public int getCode() { return errorCode; }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorMessage() { return errorMessage; }

    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    public String getDescription() { return errorMessage; }

    @Override
    public String getMessage() { return errorMessage; }

    public Object getStatusCode() { return statusCode; }

    public void setStatusCode(Object statusCode) { this.statusCode = statusCode; }

    public Object getReason() { return reason; }

    public void setReason(Object reason) { this.reason = reason; }

    public Object getResultCode() { return resultCode; }

    /** Adds what the vehicle reported: the first number is its status code, text is added to the message. */
    public void addDetail(Object detail) {
        if (detail instanceof Number && statusCode == null) {
            statusCode = detail;
        } else if (detail != null) {
            errorMessage = errorMessage == null ? String.valueOf(detail) : errorMessage + ": " + detail;
        }
    }

    public void setResultCode(Object resultCode) { this.resultCode = resultCode; }

    @Override
    public String toString() {
        return "BleFailure{code=" + errorCode + ", message=" + errorMessage + ", status=" + statusCode
                + ", reason=" + reason + ", result=" + resultCode + '}';
    }
}
