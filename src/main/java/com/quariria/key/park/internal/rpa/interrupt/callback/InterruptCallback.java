package com.quariria.key.park.internal.rpa.interrupt.callback;

/** Result of an interrupt check: 0 when nothing interrupts parking, else the park error code. */
public interface InterruptCallback {
    void onResult(int errorCode);
}
