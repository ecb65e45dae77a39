// Stand-in for the FastBle fork the digital-key SDK ships as com.brinorix.fastble: a scanned BLE device
// (the com.clj.fastble stand-in's device).
package com.brinorix.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice extends com.clj.fastble.data.BleDevice {
    public BleDevice(BluetoothDevice device) {
        super(device);
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        super(device, rssi, scanRecord, timestampNanos);
    }
}
