package com.quariria.key.park.internal.rpa.parkin.complete.callback;

import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;

import java.util.List;

public interface RpaParkingInCompleteCallback {
    void onParkInComplete();

    /** Parked, but the vehicle was left with something to see to. */
    void onParkInCompleteWarning(List<QuaririaParkInWarning> warnings);
}
