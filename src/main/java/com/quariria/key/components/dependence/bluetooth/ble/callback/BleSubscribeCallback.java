package com.quariria.key.components.dependence.bluetooth.ble.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/**
 * Result of opening notifications on a characteristic, then each notified value; subclasses take
 * the values in onCharacteristicChanged or in onReceiveData.
 */
public abstract class BleSubscribeCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(WriteError failure);

    public void onCharacteristicChanged(byte[] data) {
        onReceiveData(data);
    }

    public void onReceiveData(byte[] data) {
    }

    public final void onFailure(WriteError error) {
        onNotifyFailure(error);
    }
}
