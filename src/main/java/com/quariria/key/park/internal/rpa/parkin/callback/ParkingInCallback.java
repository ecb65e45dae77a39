package com.quariria.key.park.internal.rpa.parkin.callback;

import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;

import java.util.List;

/** Events of a remote park-in session. */
public interface ParkingInCallback {
    void onReceiveParkIn(int code);

    void onRevokeParkIn();

    void onParkCheckResult(int code);

    void onPause(int code);

    void onResume();

    void onParkInComplete();

    /** Park-in finished, with the warnings the vehicle reported. */
    void onParkInCompleteWithWarning(List<QuaririaParkInWarning> list);

    void onParkInStop(int code);

    void onParkInReset();
}
