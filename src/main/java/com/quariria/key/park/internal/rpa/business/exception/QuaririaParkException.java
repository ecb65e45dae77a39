package com.quariria.key.park.internal.rpa.business.exception;

import com.quariria.key.exception.QuaririaException;

/** Turns a parking result code into the SDK's exception, with the code's parking description. */
public final class QuaririaParkException {
    private QuaririaParkException() {
    }

    public static QuaririaException toQuaririaException(int code) {
        return new QuaririaException(code, QuaririaParkErrorCode.getErrorCodeDes(code));
    }
}
