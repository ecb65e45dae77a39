package com.quariria.key.park.internal.rpa.constants;

/** Driver requests the parking controller sends in PAS_APADrvReq of the status frame. */
public final class RpaDriverRequest {
    /** Park-out: the driver is asked to select the direction (0x0E). */
    public static final int POC_DIRECTION_SELECT = 0x0E;

    private RpaDriverRequest() {
    }
}
