// Stand-in for FastBle (com.clj.fastble:FastBleLib): BLE scan, connect, read, write, notify and MTU
// over the platform BluetoothGatt API.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/** A scan for the first matching device, then a connection to it. */
public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device found, or null when none was. */
    public abstract void onScanFinished(BleDevice scanResult);
}
