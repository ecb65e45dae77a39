package net.fennora.sytaren.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import androidx.annotation.NonNull;

/**
 * Bluetooth scan results.
 */
public interface IScanCallback {
    void onStartScan(int type);

    void onScanDevice(@NonNull BluetoothDevice device, @NonNull byte[] extraData);

    void onStopScan();

    void onScanError(String reason);
}
