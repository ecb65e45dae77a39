package com.quariria.key.park.internal.rpa.interrupt.callback;

/**
 * Result of an interrupt check: 0 when nothing interrupts parking, else the park error code. A class, so that
 * the handlers can call super.onResult first; the base does nothing.
 */
public abstract class InterruptCallback {
    public void onResult(int errorCode) {
    }
}
