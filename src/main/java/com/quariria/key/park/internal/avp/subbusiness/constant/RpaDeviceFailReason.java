package com.quariria.key.park.internal.avp.subbusiness.constant;

/** Why the phone as parking device failed (high nibble of the status byte sent to the vehicle). */
public final class RpaDeviceFailReason {
    public static final int RD_NO_FAILURE = 0;

    private RpaDeviceFailReason() {
    }
}
