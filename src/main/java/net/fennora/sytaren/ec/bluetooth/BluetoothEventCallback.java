package net.fennora.sytaren.ec.bluetooth;

import androidx.annotation.Nullable;

/**
 * EC 蓝牙事件相关回调
 */
public interface BluetoothEventCallback {
    /**
     * 车端回调蓝牙连接状态
     *
     * @param isConnect true 已连接  false 未连接
     */
    void onReceiveBluetoothIsConnected(@Nullable boolean isConnect);

    /**
     * 车端回调请求打开蓝牙权限
     *
     * @param carBtAdd 车机当时连接的蓝牙地址
     */
    void onReceiveRequestBluetoothPermission(@Nullable String carBtAdd);

    /**
     * 车端回调请求打开蓝牙
     *
     * @param carBtAdd 车机当时连接的蓝牙地址
     */
    void onReceiveRequestBluetoothEnable(@Nullable String carBtAdd);
}
