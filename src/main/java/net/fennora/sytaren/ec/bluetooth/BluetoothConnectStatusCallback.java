package net.fennora.sytaren.ec.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * 蓝牙连接回调，如开关、连接状态等
 */
public interface BluetoothConnectStatusCallback {
    /**
     * @param isOpen 蓝牙当前是否已打开
     */
    void onBluetoothStatusChanged(boolean isOpen);

    /**
     * 连接设备
     */
    void onBluetoothDeviceConnected(@NonNull BluetoothDevice device);
    /**
     * 断开设备连接
     */
    void onBluetoothDeviceDisconnect(@NonNull BluetoothDevice device);
}
