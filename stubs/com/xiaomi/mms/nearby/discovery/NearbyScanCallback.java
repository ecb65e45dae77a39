// Stand-in for the Xiaomi nearby-discovery callback NearbyScanCallback (MIUI nearby BLE scan).
package com.xiaomi.mms.nearby.discovery;

import android.bluetooth.BluetoothDevice;

public abstract class NearbyScanCallback {
    public void onScanStart() {
    }

    public void onScanStop() {
    }

    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }
}
