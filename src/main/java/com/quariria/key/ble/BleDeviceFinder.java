/*
 * Finds a Bluetooth device matching a given name and MAC through the system Bluetooth service,
 * searching GATT-connected devices first and falling back to the adapter's bonded set. The match
 * test is left to BleDeviceMatcher.isTargetDevice. The result is null when the service is
 * unavailable or no device in either collection matches.
 */
package com.quariria.key.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.quariria.key.logic.ble.match.BleDeviceMatcher;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class BleDeviceFinder {
    // Looks for a matching device among connected GATT devices first, then among bonded ones.
    public static BluetoothDevice findDevice(Context context, String deviceName, String deviceMac) {
        BluetoothDevice bluetoothDevice;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without the manager, neither collection can be queried, so the search ends with no
        // device.
        if (bluetoothManager == null) {
            return null;
        }
        // GATT is the only profile this query accepts, so only GATT connections are searched here.
        List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (connectedDevices != null && connectedDevices.size() > 0) {
            Iterator<BluetoothDevice> it = connectedDevices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Clearing the variable here matters: otherwise the last device checked would
                    // be returned even though it failed the match.
                    bluetoothDevice = null;
                    break;
                }
                bluetoothDevice = it.next();
                if (BleDeviceMatcher.isTargetDevice(deviceName, deviceMac, bluetoothDevice)) {
                    break;
                }
            }
        } else {
            bluetoothDevice = null;
        }
        if (bluetoothDevice == null) {
            Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            if (bondedDevices != null) {
                // An empty bonded set returns null early, the same result a fall-through would
                // give.
                if (bondedDevices.size() == 0) {
                    return null;
                }
                Iterator<BluetoothDevice> bondedIterator = bondedDevices.iterator();
                while (true) {
                    if (!bondedIterator.hasNext()) {
                        // With no bonded match, control reaches the final return while
                        // bluetoothDevice is still null.
                        break;
                    }
                    BluetoothDevice next = bondedIterator.next();
                    if (BleDeviceMatcher.isTargetDevice(deviceName, deviceMac, next)) {
                        return next;
                    }
                }
            } else {
                return null;
            }
        }
        return bluetoothDevice;
    }
}
