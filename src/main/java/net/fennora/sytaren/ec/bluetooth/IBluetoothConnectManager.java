/*
 * Contract for starting an EC session over Bluetooth and for attaching the two listener types. The
 * constants name 0 as success and give each failure a distinct negative value.
 */
package net.fennora.sytaren.ec.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IBluetoothConnectManager {
    int CHECK_CONNECT_SUCCESS = 0;
    int CHECK_CONNECT_ERROR_NOT_SUPPORT = -1;
    int CHECK_CONNECT_ERROR_BLUETOOTH_ADAPTER_NULL = -3;
    int CHECK_CONNECT_ERROR_BLUETOOTH_DISABLE = -4;
    int CHECK_CONNECT_ERROR_PERMISSION_BLUETOOTH_CONNECT = -5;
    int CHECK_CONNECT_ERROR_DEVICE_DISCONNECTED = -6;
    /**
     * This code is -2, though it is declared after -6, so the codes are not in numeric order.
     */
    int CHECK_CONNECT_ERROR_EC_CONNECTED = -2;

    /**
     * 是否支持ec连接
     */
    int checkConnect2EcWithBluetooth();

    /**
     * ec连接
     */
    int connect2EcWithBluetooth(@NonNull BluetoothDevice bluetooth);

    /**
     * 设置蓝牙连接相关回调
     *
     * @param callback 回调
     */
    void setBluetoothConnectStatusCallback(@Nullable BluetoothConnectStatusCallback callback);

    /**
     * 设置蓝牙管理类的内置回调
     *
     * @param callback 回调
     */
    void setBluetoothEventCallback(@Nullable BluetoothEventCallback callback);
}
