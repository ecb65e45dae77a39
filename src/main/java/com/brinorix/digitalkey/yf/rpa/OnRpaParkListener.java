package com.brinorix.digitalkey.yf.rpa;

/** Remote parking events for the parking screen. */
public interface OnRpaParkListener {
    void enableSetParkOutDirection();

    void onParkOutComplete();

    /** checkItem: 100 to 105; result: 0 passed, 1 failed. */
    void onParkCheckCallback(int checkItem, int result);
}
