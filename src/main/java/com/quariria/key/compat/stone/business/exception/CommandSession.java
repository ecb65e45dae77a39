/*
 * Carries an error code and message as an exception. It can be built from an explicit pair, from a
 * code alone whose text comes from the error-code table, or from a BLE failure mapped to code
 * 5110. The getters return the stored fields, and toString formats both for logs.
 */
package com.quariria.key.compat.stone.business.exception;

import androidx.annotation.NonNull;

import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.config.constants.QuaririaErrorCode;
import com.quariria.key.exception.QuaririaException;

/**
 * VCK运行过程中的异常信息
 */
@Deprecated
public class CommandSession extends QuaririaException {

    public CommandSession(int code, String message) {
        this.errorCode = code;
        this.errorMsg = message;
    }

    /**
     * The message is looked up from QuaririaErrorCode for the given code.
     */
    public CommandSession(int code) {
        this.errorCode = code;
        this.errorMsg = QuaririaErrorCode.getErrorCodeDes(code);
    }

    /**
     * Every BleFailure maps to the same code 5110; only its message is kept.
     */
    public CommandSession(@NonNull BleFailure failure) {
        setErrorCode(5110);
        setErrorMsg(failure.getMessage());
    }


    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VckException{");
        sb.append("errorCode = ").append(errorCode);
        sb.append(", errorMsg = '").append(errorMsg);
        sb.append('}');
        return sb.toString();
    }
}
