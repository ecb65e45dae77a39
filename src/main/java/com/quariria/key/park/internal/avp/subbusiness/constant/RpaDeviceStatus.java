package com.quariria.key.park.internal.avp.subbusiness.constant;

/** State of the phone as the remote parking device (3 bits sent to the vehicle). */
public final class RpaDeviceStatus {
    public static final int RD_INACTIVE = 0;
    public static final int RD_READY = 1;
    public static final int RD_ACTIVE = 2;
    public static final int RD_FAILURE = 3;

    private RpaDeviceStatus() {
    }
}
