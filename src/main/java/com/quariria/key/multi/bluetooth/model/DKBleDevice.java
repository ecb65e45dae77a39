package com.quariria.key.multi.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/** A slave module found by a scan. */
public class DKBleDevice {
    private final BluetoothDevice device;
    private final int rssi;

    public DKBleDevice(ScanResult scanResult) {
        this.device = scanResult.getDevice();
        this.rssi = scanResult.getRssi();
    }

    public BluetoothDevice getDevice() { return device; }

}
