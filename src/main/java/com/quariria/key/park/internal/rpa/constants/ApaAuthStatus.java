package com.quariria.key.park.internal.rpa.constants;

/** The vehicle's check of the phone for remote parking (2 bits of the status frame). */
public final class ApaAuthStatus {
    public static final int NONE = 0;
    public static final int PASS = 1;
    public static final int FAIL = 2;

    private ApaAuthStatus() {
    }
}
