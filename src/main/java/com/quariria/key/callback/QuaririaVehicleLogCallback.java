package com.quariria.key.callback;

/** Debug logs sent by the vehicle's BLE module, applet and key node. */
public interface QuaririaVehicleLogCallback {
    void onBleDebugLogReceived(String message);

    void onAppletDebugLogReceived(String message);

    void onKeyNodeLogReceived(String message);
}
