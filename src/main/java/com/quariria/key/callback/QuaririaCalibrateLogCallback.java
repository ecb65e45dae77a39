package com.quariria.key.callback;

/** Calibration log records sent by the vehicle. */
public interface QuaririaCalibrateLogCallback {
    void onCalibrateLogReceived(String type, byte[] data);
}
