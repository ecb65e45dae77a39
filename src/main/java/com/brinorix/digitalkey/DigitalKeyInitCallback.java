package com.brinorix.digitalkey;

import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.icce.ble.bean.CarMessage;
import com.brinorix.icce.ble.bean.CarMessageTip;

/** Events of the digital-key service for the app. */
public interface DigitalKeyInitCallback {
    /** 0 ready, 1 rooted phone, 2 Bluetooth permission missing, 3 no supported protocol. */
    void didInitState(int initCode);

    void keyDidUpdate();

    void didConnectVehicleState(KeyAuthState authState);

    void didReceiveVehicleInfo(CarMessage carMessage);

    void didReceiveLeaveAwayCarWarning(CarMessageTip vehicleInfoTip);

    default void didReceivePairCode(String vehicleId, int pairCode) {
    }
}
