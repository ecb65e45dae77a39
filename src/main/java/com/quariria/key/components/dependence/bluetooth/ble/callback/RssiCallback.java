package com.quariria.key.components.dependence.bluetooth.ble.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

public abstract class RssiCallback {
    public abstract void onRssi(int rssi);

    public abstract void onError(WriteError error);

    public final void onFailure(WriteError error) {
        onError(error);
    }
}
