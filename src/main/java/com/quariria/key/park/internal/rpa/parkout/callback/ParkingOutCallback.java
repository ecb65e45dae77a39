package com.quariria.key.park.internal.rpa.parkout.callback;

import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;

/** Events of a remote park-out session. */
public interface ParkingOutCallback {
    void onParkOutResult(int code, QuaririaVehicleCommandResponse response);

    void onParkCheckResult(int code);

    void onPause(int code);

    void onResume();

    void onParkOutComplete();

    void onParkOutStop(int code);

    void onParkOutReset();
}
