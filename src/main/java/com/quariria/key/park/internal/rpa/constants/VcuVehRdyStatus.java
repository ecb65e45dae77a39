package com.quariria.key.park.internal.rpa.constants;

/** Whether the vehicle's drive system is ready (bit 3 of the status frame); DEFAULT before any frame. */
public final class VcuVehRdyStatus {
    public static final int DEFAULT = -1;
    public static final int READY = 1;

    private VcuVehRdyStatus() {
    }
}
