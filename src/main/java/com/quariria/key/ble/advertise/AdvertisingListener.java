package com.quariria.key.ble.advertise;

import com.quariria.key.exception.QuaririaException;

/** Result of writing the phone's random to the vehicle by advertising; the default does nothing. */
public class AdvertisingListener {
    public void onAdvertisingResult(boolean isSuccess, QuaririaException exception) {
    }
}
