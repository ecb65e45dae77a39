package com.quariria.key.park.internal.avp.state;

/** Where a remote parking session stands on the phone side. */
public final class AvpInternalState {
    public static final int AVP_STATE_INITIAL = 0;
    public static final int AVP_STATE_ACTIVE = 1;
    public static final int AVP_STATE_COMPLETE = 2;
    public static final int AVP_STATE_COMPLETE_TO_STANDBY = 3;

    private AvpInternalState() {
    }
}
