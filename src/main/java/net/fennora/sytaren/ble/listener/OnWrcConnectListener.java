package net.fennora.sytaren.ble.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;

/** Scan and connection events of the steering-wheel remote (WRC). */
public interface OnWrcConnectListener {
    void onStartScan();

    void onScanDevice(@NonNull IWrcDevice wrcDevice, boolean changed);

    void onStopScan();

    void onScanError(@NonNull String s);

    void onDeviceConnected(@NonNull IWrcDevice wrcDevice);

    void onDeviceDisconnected(@Nullable IWrcDevice wrcDevice, int errCode);

    void onError(IErrorEvent iErrorEvent);

    void onRegisterKeyAction(@NonNull IWrcDevice wrcDevice);

    void onReadDeviceInfo(@NonNull IWrcDevice wrcDevice);
}
