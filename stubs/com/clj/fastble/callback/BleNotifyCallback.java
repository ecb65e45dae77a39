// Stand-in for FastBle (com.clj.fastble:FastBleLib): BLE scan, connect, read, write, notify and MTU
// over the platform BluetoothGatt API.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** The subscription's result, then each notified value. */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
