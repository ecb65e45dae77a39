package com.quariria.key.components.dependence.bluetooth.ble.operation;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.quariria.key.components.dependence.bluetooth.ble.util.BleLogger;

import java.util.List;

/** Starts and stops the one BLE scan of the registry. */
@SuppressLint("MissingPermission")
public class BleOperationHandler {
    private ScanCallback current;

    public synchronized boolean startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            BleLogger.error("scan: Bluetooth not enable!");
            return false;
        }
        stopScan();
        current = callback;
        scanner.startScan(filters, settings == null ? new ScanSettings.Builder().build() : settings, callback);
        return true;
    }

    public synchronized void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (current != null && scanner != null) scanner.stopScan(current);
        current = null;
    }
}
