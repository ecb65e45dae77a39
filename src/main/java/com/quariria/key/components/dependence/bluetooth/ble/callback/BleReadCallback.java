package com.quariria.key.components.dependence.bluetooth.ble.callback;

public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure();

    public final void onFailure() {
        onReadFailure();
    }
}
