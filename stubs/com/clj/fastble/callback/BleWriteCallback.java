// Stand-in for FastBle (com.clj.fastble:FastBleLib): BLE scan, connect, read, write, notify and MTU
// over the platform BluetoothGatt API.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Each written packet, or the failure. */
public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
