package com.quariria.key.components.dependence.bluetooth.ble.callback;

import android.bluetooth.BluetoothGatt;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;

/** Steps of a GATT connection. */
public abstract class BleGattCallback2 {
    public void onStartConnect() {
    }

    /** The link is up; services are being discovered. */
    public void onGattConnected(BleDevice2 bleDevice) {
    }

    public abstract void onConnectFail(WriteError error);

    /** Connected with services discovered. */
    public abstract void onConnectSuccess(BleDevice2 bleDevice, BluetoothGatt gatt);

    public abstract void onDisConnected(boolean isActiveDisconnected, int status);

    public final void onFailure(WriteError error) {
        onConnectFail(error);
    }
}
