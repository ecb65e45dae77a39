package com.quariria.key.park.internal.rpa.business.exception;

import androidx.annotation.Keep;

/** One thing left open or unlocked after parking in; see QuaririaParkInWarningCode. */
@Keep
public class QuaririaParkInWarning {
    private final int code;
    private final String description;

    public QuaririaParkInWarning(int code) {
        this.code = code;
        this.description = QuaririaParkInWarningCode.getDescription(code);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The code, under the name the app's park-in handling reads it by (errorCode). */
    public int getErrorCode() {
        return code;
    }

    /** The description, under the name the app's park-in handling reads it by (errorMsg). */
    public String getErrorMsg() {
        return description;
    }

    @Override
    public String toString() {
        return "QuaririaParkInWarning{code=" + code + ", description=" + description + '}';
    }
}
