package com.quariria.key.park.internal.rpa.parkin.callback;

/** Events of a remote park-in session. */
public interface ParkingInCallback {
    void onReceiveParkIn(int code);

    void onRevokeParkIn();

    void onParkCheckResult(int code);

    void onPause(int code);

    void onResume();

    void onParkInComplete();

    void onParkInStop(int code);

    void onParkInReset();
}
