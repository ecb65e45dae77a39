package com.quariria.key.park.internal.avp.subbusiness.constant;

/** The vehicle's AVP state (Avp_St, 3 bits); 5 and 6 end a session. */
public final class AvpStatus {
    public static final int OFF = 0;
    public static final int STANDBY = 1;
    public static final int CHECKING = 2;
    public static final int AVP_ACTIVATE = 3;
    public static final int COMPLETED = 4;
    public static final int FAILURE = 5;
    public static final int ERROR = 6;

    private AvpStatus() {
    }
}
