package com.quariria.key.park.internal.rpa.config;

import androidx.annotation.Keep;

/** What the vehicle supports for remote parking, as it reports it. */
@Keep
public class QuaririaParkConfig {
    /** 1 when the vehicle accepts a short press of the parking button, 0 when it needs a long press. */
    private int pressType;

    public void setPressType(int pressType) {
        this.pressType = pressType;
    }
}
