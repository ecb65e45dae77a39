/*
 * Holds a Bluetooth device with its address and pairing flag. The one-argument constructor derives
 * both from the device itself and asks BleBondHelper whether it is bonded.
 */
package com.pribenia.megasdk.api.vehicle.ble;

import app.ble.storage.BleBondHelper;

import android.bluetooth.BluetoothDevice;

public class MegaBleDevice {
    public String mac;
    public boolean isPaired;
    public BluetoothDevice bluetoothDevice;

    public MegaBleDevice(String mac, boolean isPaired, BluetoothDevice bluetoothDevice) {
        this.mac = mac;
        this.isPaired = isPaired;
        this.bluetoothDevice = bluetoothDevice;
    }

    public MegaBleDevice(BluetoothDevice bluetoothDevice) {
        // With a null device, mac, isPaired and bluetoothDevice stay at their defaults: null,
        // false and null.
        if (null == bluetoothDevice) {
            return;
        }
        this.mac = bluetoothDevice.getAddress();
        this.isPaired = BleBondHelper.INSTANCE.isBonded(bluetoothDevice);
        this.bluetoothDevice = bluetoothDevice;
    }
}
