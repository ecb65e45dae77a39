package com.quariria.key.sdk;

import androidx.annotation.Keep;

/**
 * Process-wide switches kept in static fields. Vehicle status collection starts on and BLE device
 * reading starts off. Each setter changes the value for every later reader in the process, and no
 * synchronization surrounds the reads or writes.
 */
@Keep
public class SDKDynamicConfiguration {
    /**
     * 是否采集车辆状态数据，默认采集
     */
    private static boolean enableVehicleStatus = true;

    /**
     * 是否读取BLE设备信息，默认不读取
     */
    private static boolean enableReadBleDevice = false;

    public static boolean isEnableVehicleStatus() {
        return enableVehicleStatus;
    }

    public static void setEnableVehicleStatus(boolean enableVehicleStatus) {
        SDKDynamicConfiguration.enableVehicleStatus = enableVehicleStatus;
    }

    public static boolean isEnableReadBleDevice() {
        return enableReadBleDevice;
    }

    public static void setEnableReadBleDevice(boolean enableReadBleDevice) {
        SDKDynamicConfiguration.enableReadBleDevice = enableReadBleDevice;
    }
}
