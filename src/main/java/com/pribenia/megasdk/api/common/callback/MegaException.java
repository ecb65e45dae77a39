/*
 * Wraps a failed SDK operation in a checked exception holding an int error code of the kind
 * MegaErrorCode defines. Each constructor adds at most one detail: a HintData, a ResponseInfo, a
 * VehicleControlFailReason or a cause. setHintData and setResponseInfo can attach more later.
 * toString renders code, message and details as a JSON-like string.
 */
package com.pribenia.megasdk.api.common.callback;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

public class MegaException extends Exception {

    private int errorCode;
    private HintData hintData;
    private ResponseInfo responseInfo = null;
    private VehicleControlFailReason vehicleControlFailReason;

    public MegaException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MegaException(int errorCode, String message, VehicleControlFailReason vehicleControlFailReason) {
        super(message);
        this.errorCode = errorCode;
        this.vehicleControlFailReason = vehicleControlFailReason;
    }

    public MegaException(int errorCode, HintData hintData, String message) {
        super(message);
        this.errorCode = errorCode;
        this.hintData = hintData;
    }

    public MegaException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * With no message given, Throwable sets the message to cause.toString() when cause is not
     * null, so getMessage() shows the cause's class and text.
     */
    public MegaException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public MegaException(int errorCode, String message, ResponseInfo responseInfo) {
        super(message);
        this.errorCode = errorCode;
        this.responseInfo = responseInfo;
    }

    /**
     * Takes getCode() as the error code and getMsg() as the message; a null argument throws
     * NullPointerException before any field is set.
     */
    public MegaException(@NonNull CloudApiError cloudApiError) {
        this(cloudApiError.getCode(), cloudApiError.getMsg());
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHintData(HintData hintData) {
        this.hintData = hintData;
    }

    public HintData getHintData() {
        return hintData;
    }

    public ResponseInfo getResponseInfo() {
        return this.responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public VehicleControlFailReason getVehicleControlFailReason() {
        return this.vehicleControlFailReason;
    }

    @Override
    public String toString() {
        // Null details become empty strings, so code 1000050 with message x and no details yields
        // {"errorCode":1000050,"message":"x","responseInfo":,"vehicleControlFailReason":}.
        String responseInfo = this.responseInfo == null ? "" : this.responseInfo.toString();
        String vehicleControlFailReason = this.vehicleControlFailReason != null ? this.vehicleControlFailReason.toString() : "";
        return "{" +
                "\"errorCode\":" + errorCode +
                ",\"message\":" + '\"' + getMessage() + '\"' +
                ",\"responseInfo\":" + responseInfo +
                ",\"vehicleControlFailReason\":" + vehicleControlFailReason +
                '}';
    }
}
