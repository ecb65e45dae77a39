package net.fennora.sytaren.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;

/**
 * Bluetooth scan results.
 */
public interface IScanCallback {
    void onStartScan(int type);

    void onScanDevice(@NonNull BluetoothDevice device, @NonNull byte[] extraData);

    /** A scanned device already parsed into an accessory. */
    void onScanDevice(@NonNull IDevice device);

    void onStopScan();

    void onScanError(String reason);
}
