/*
 * Carries an integer error code and a text message for SDK failures, built from a bare code, from
 * a CommandSession, or from the BleFailure and WriteError types, which map to fixed codes. The
 * message is resolved lazily: when it is empty, getErrorMsg fills it from QuaririaErrorCode's
 * description of the current code, so code-only instances still report text. toVckException turns
 * the code and message back into a CommandSession, and toString renders the object as JSON through
 * Gson.
 */
package com.quariria.key.exception;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.config.constants.QuaririaErrorCode;

public class QuaririaException extends Exception {

    public int errorCode;

    public String errorMsg;

    public static QuaririaException get(int errorCode) {
        // Passing an empty detail leaves the text to be filled from the code's description on the
        // first getErrorMsg call.
        return get(errorCode, "");
    }

    public static QuaririaException get(int errorCode, String errorDetail) {
        return new QuaririaException(errorCode, errorDetail);
    }

    public QuaririaException(int errorCode) {
        setErrorCode(errorCode);
        setErrorMsg(QuaririaErrorCode.getErrorCodeDes(errorCode));
    }

    public QuaririaException(int errorCode, String errorDetail) {
        setErrorCode(errorCode);
        setErrorMsg(errorDetail);
    }

    public QuaririaException(@NonNull CommandSession exception) {
        setErrorCode(exception.getErrorCode());
        setErrorMsg(exception.getErrorMsg());
    }

    public QuaririaException(@NonNull BleFailure exception) {
        // Every BleFailure gets this same code, and only the description differs between them.
        setErrorCode(5110);
        setErrorMsg(exception.getDescription());
    }

    public QuaririaException(@NonNull WriteError exception) {
        setErrorCode(5007);
        setErrorMsg(exception.getDescription());
    }

    public CommandSession toVckException() {
        return new CommandSession(getErrorCode(), getErrorMsg());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        if (TextUtils.isEmpty(errorMsg)) {
            setErrorMsg(QuaririaErrorCode.getErrorCodeDes(errorCode));
        }
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves errorCode at 0 and errorMsg null, so getErrorMsg later reports the description of
     * code 0.
     */
    public QuaririaException() {}

    /**
     * The message goes to Throwable's own message, not to errorMsg, so getErrorMsg still falls
     * back to the code description.
     */
    public QuaririaException(String message) {
        super(message);
    }

    @Override
    @NonNull
    public String toString() {
        return new Gson().toJson(this);
    }
}
