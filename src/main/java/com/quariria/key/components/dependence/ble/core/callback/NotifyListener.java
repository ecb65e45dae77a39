package com.quariria.key.components.dependence.ble.core.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleNotifyHandler;

/**
 * Listener for opening indications on a characteristic, named like the notify callback: success or failure of
 * the open, then each received value.
 */
public abstract class NotifyListener extends BleNotifyHandler {
    public abstract void onReceiveData(byte[] data);

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(WriteError failure);

    @Override
    public final void onIndicateSuccess() {
        onNotifySuccess();
    }

    @Override
    public final void onIndicateFailure(WriteError failure) {
        onNotifyFailure(failure);
    }

    @Override
    public final void onCharacteristicChanged(byte[] data) {
        onReceiveData(data);
    }
}
