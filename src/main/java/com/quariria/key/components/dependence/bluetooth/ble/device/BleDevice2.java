package com.quariria.key.components.dependence.bluetooth.ble.device;

import android.bluetooth.BluetoothDevice;

/** A vehicle module seen by a scan: the system device with its signal and advertisement. */
public class BleDevice2 {
    private final BluetoothDevice bluetoothDevice;
    private int bleRssi;
    private byte[] scanRecord;
    private long timestamp;
    private String bleName;
    private boolean connected;

    public BleDevice2(BluetoothDevice device) {
        this(device, 0, new byte[0], System.currentTimeMillis());
    }

    public BleDevice2(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.bluetoothDevice = device;
        this.bleRssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
    }

    public BluetoothDevice getBluetoothDevice() { return bluetoothDevice; }

    public String getBleName() {
        return bleName != null ? bleName : bluetoothDevice == null ? null : bluetoothDevice.getName();
    }

    public String getMac() { return bluetoothDevice == null ? null : bluetoothDevice.getAddress(); }

    /** Identity of the device in the connection pool. */
    public String getKey() { return getBleName() + getMac(); }

    public byte[] getScanRecord() { return scanRecord; }

    public long getTimestamp() { return timestamp; }

    /** True when the system has bonded (paired) with this device. */
    public boolean isBonded() {
        return bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /** Called once the link to this device is up. */
    public void markConnected() { connected = true; }

    @Override
    public String toString() {
        return "BleDevice2{name=" + getBleName() + ", mac=" + getMac() + ", rssi=" + bleRssi + '}';
    }
}
