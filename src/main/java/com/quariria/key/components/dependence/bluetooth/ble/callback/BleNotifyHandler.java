package com.quariria.key.components.dependence.bluetooth.ble.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/** Result of opening indications on a characteristic, then each indicated value. */
public abstract class BleNotifyHandler {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(WriteError failure);

    public abstract void onCharacteristicChanged(byte[] data);

    public final void onFailure(WriteError error) {
        onIndicateFailure(error);
    }
}
