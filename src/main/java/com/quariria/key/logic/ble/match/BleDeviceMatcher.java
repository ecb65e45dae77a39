package com.quariria.key.logic.ble.match;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/**
 * Decides whether a BLE device is the vehicle module looked for: its advertised name carries the
 * given id (pid or key), or its address is the given MAC.
 */
@SuppressLint("MissingPermission")
public final class BleDeviceMatcher {
    private BleDeviceMatcher() {
    }

    public static boolean matches(String id, String mac, BluetoothDevice device) {
        if (device == null) return false;
        String name = device.getName();
        if (id != null && !id.isEmpty() && name != null
                && name.toUpperCase(Locale.US).contains(id.toUpperCase(Locale.US))) {
            return true;
        }
        return mac != null && !mac.isEmpty() && mac.equalsIgnoreCase(device.getAddress());
    }

    public static boolean isTargetDevice(String deviceName, String deviceMac, BluetoothDevice device) {
        return matches(deviceName, deviceMac, device);
    }
}
