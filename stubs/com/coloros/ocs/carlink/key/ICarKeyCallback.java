// Stand-in for the OPPO/ColorOS car-link SDK's ICarKeyCallback (Bluetooth car key events).
package com.coloros.ocs.carlink.key;

import android.bluetooth.le.ScanResult;

import com.coloros.ocs.carlink.BluetoothKey;

public interface ICarKeyCallback {
    void onGetBluetoothKeyState(BluetoothKey bluetoothKey, int keyState);

    void onCarFound(ScanResult result, BluetoothKey bluetoothKey);

    void onUserConfirmedUnlock(BluetoothKey bluetoothKey);
}
