package net.fennora.sytaren.ble.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.IDevice;

/**
 * State of the head-up display's Bluetooth connection.
 */
public interface OnHudConnectListener {
    void onDeviceConnected(@NonNull IDevice device);

    void onDeviceDisconnected(@Nullable IDevice device, int errCode);

    void onError(IErrorEvent iErrorEvent);

    void onReadDeviceInfo(@NonNull IDevice device);

    void onScanDevice(@NonNull IDevice device, boolean changed);

    void onScanError(@NonNull String s);

    void onStartScan();

    void onStopScan();
}
