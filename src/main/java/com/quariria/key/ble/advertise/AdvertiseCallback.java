package com.quariria.key.ble.advertise;

import com.quariria.key.exception.QuaririaException;

/** An advertising listener for callers that take the result as onResult. */
public abstract class AdvertiseCallback extends AdvertisingListener {
    public abstract void onResult(boolean success, QuaririaException error);

    @Override
    public final void onAdvertisingResult(boolean isSuccess, QuaririaException exception) {
        onResult(isSuccess, exception);
    }
}
