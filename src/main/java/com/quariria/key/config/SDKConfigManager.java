/*
 * Static facade that answers configuration questions for the rest of the SDK. Most getters pass
 * straight through to QuaririaSdkConfig. The vehicle log settings come from StrategyManager, and
 * the vehicle status and BLE-device reading flags come from SDKDynamicConfiguration. The BLE
 * UUIDs, the HTTP signature type and the event tracking type are fixed in this class. The class
 * holds no state of its own, so each forwarding call reflects the value its source holds at that
 * moment, while the fixed values never change.
 */
package com.quariria.key.config;

import com.quariria.key.components.dependence.dharma.StrategyManager;
import com.quariria.key.sdk.KeySdkConfig;
import com.quariria.key.sdk.SDKDynamicConfiguration;

/**
 * desc : SDK相关的配置管理类
 */
public class SDKConfigManager {

    //=====================BLE配置=============================/

    /**
     * 获取蓝牙名称类型
     *
     * @return int
     */
    public static int getBleNameType() {
        // Pass-through only; any caching or defaulting of the value happens in QuaririaSdkConfig.
        return QuaririaSdkConfig.getBleNameType();
    }

    /**
     * 蓝牙外设名称前缀
     *
     * @return String
     */
    public static String getBlePeripheralPrefix() {
        return QuaririaSdkConfig.getBleNamePrefix();
    }

    /**
     * 获取激活类型
     *
     * @return int
     */
    public static int getActivateType() {
        return QuaririaSdkConfig.getActivationType();
    }

    /**
     * 获取离线使用时间配置
     *
     * @return int
     */
    public static int getOfflineUsageTime() {
        return QuaririaSdkConfig.getOfflineUsageTime();
    }

    /**
     * 获取协商MTU大小
     *
     * @return int
     */
    public static int getMTUSize() {
        return QuaririaSdkConfig.getBleMtuSize();
    }

    /**
     * 获取蓝牙定位类型
     *
     * @return
     */
    public static int getBleLocationType() {
        return QuaririaSdkConfig.getBleLocationType();
    }

    /**
     * 获取广播类型
     */
    public static int getBleAdvertisingType() {
        return QuaririaSdkConfig.getBleAdvertisingType();
    }

    /**
     * 个性化设置类型
     *
     * @return int
     */
    public static int getPersonalizationSettingType() {
        return QuaririaSdkConfig.getPersonalizationSettingType();
    }

    /**
     * Gatt的版本号
     *
     * @return int
     */
    public static int getGattVersion() {
        return QuaririaSdkConfig.getGattVersion();
    }

    /**
     * 获取安全连接类型
     *
     * @return
     */
    public static KeySdkConfig.SecurityType getSecurityType() {
        // Unlike the int codes returned by the other BLE getters, this returns the SecurityType
        // enum declared in KeySdkConfig.
        return QuaririaSdkConfig.getSecurityType();
    }

    //=========== BLE结束位置 ==========/

    /**
     * 是否需要多外设多连接配置
     *
     * @return true : 是, false:不是
     */
    public static boolean isMultiPeripheralMultiConnect() {
        //  蓝牙连接策略：4：同时支持多外设多连接
        return getBleLocationType() == 4;
    }

    /**
     * 是否打开车机LOG标记
     *
     * @return
     */
    public static boolean isEnableVehicleDebug() {
        // Read from StrategyManager's singleton on every call, so a change made there shows up at
        // once.
        return StrategyManager.getInstance().isVehicleLogEnabled();
    }

    /**
     * 获取车机LOG等级
     *
     * @return
     */
    public static int getVehicleDebugLogLevel() {
        return StrategyManager.getInstance().getVehicleLogLevel();
    }

    /**
     * 是否启用车辆状态
     *
     * @return
     */
    public static boolean isEnableVehicleStatus() {
        // The dynamic flags come from SDKDynamicConfiguration rather than from QuaririaSdkConfig,
        // so they follow that class's state and not the static SDK configuration.
        return SDKDynamicConfiguration.isEnableVehicleStatus();
    }

    /**
     * 是否打开读取蓝牙标记
     *
     * @return
     */
    public static boolean isEnableReadBleDevice() {
        return SDKDynamicConfiguration.isEnableReadBleDevice();
    }

    /**
     * 是否为旧版本
     *
     * @return
     */
    public static boolean isLegacyVersion() {
        return QuaririaSdkConfig.isLegacyVersion();
    }

    /**
     * 是否支持调试
     *
     * @return 结果
     */
    public static boolean isSupportDebug() {
        // The debug and check switches below are all read from QuaririaSdkConfig; this class only
        // exposes them under its own names.
        return QuaririaSdkConfig.isSupportDebug();
    }

    /**
     * hook 攻击检测
     *
     * @return true 支持 hook 检测
     */
    public static boolean isHookCheck() {
        return QuaririaSdkConfig.isHookCheck();
    }

    /**
     * debugger状态检测
     *
     * @return true 支持 debugger 状态检测
     */
    public static boolean isDebuggingCheck() {
        return QuaririaSdkConfig.isDebuggingCheck();
    }

    /**
     * 获取是否开启运行时检测
     *
     * @return true : 开启
     */
    public static boolean isRuntimeCheck() {
        return QuaririaSdkConfig.isRunTimeCheck();
    }

    public static String getBleCharacteristicNotifyUUID() {
        // The UUID getters return string constants declared at the end of this class, not values
        // taken from any configuration source.
        return BLE_CHARACTERISTIC_NOTIFY_UUID;
    }

    public static String getBleCharacteristicWriteUUID() {
        return BLE_CHARACTERISTIC_WRITE_UUID;
    }

    public static String getBlePairStatusCharacteristicUuid() {
        return BLE_PAIR_STATUS_CHARACTERISTIC_UUID;
    }

    public static String getBlePairStatusServiceUuid() {
        return BLE_PAIR_STATUS_SERVICE_UUID;
    }

    public static String getBleServiceUUID() {
        return BLE_SERVICE_UUID;
    }

    public static String getStbBleServiceUUID() {
        return STB_BLE_SERVICE_UUID;
    }

    //=========== Server配置 ==========/

    public static String getSdkServerPath() {
        // Same value as QuaririaSdkConfig.getSdkServerPath, which QuaririaVersionInfo also reads
        // directly when it sets up the server record.
        return QuaririaSdkConfig.getSdkServerPath();
    }

    public static int getHttpSignatureType() {
        // Fixed at 0; no configuration source is consulted.
        return 0;
    }

    public static int getRtcCalibrateType() {
        return QuaririaSdkConfig.getRtcCalibrateType();
    }

    //=========== 埋点配置 ==========/
    public static int getEventTrackType() {
        // Fixed at 2, whatever the configuration says.
        return 2;
    }

    //====================本地配置======================//

    public static final String BLE_CHARACTERISTIC_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Each UUID here is a 16-bit short value placed into the Bluetooth base UUID form
     * 0000xxxx-0000-1000-8000-00805f9b34fb. The descriptor constant above is public, while these
     * private ones are reached only through their getters.
     */
    private static final String BLE_CHARACTERISTIC_NOTIFY_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    private static final String BLE_CHARACTERISTIC_WRITE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    /**
     * The pair-status service and characteristic use the ffe0 range, apart from the fff0 range of
     * the main service and its write and notify characteristics.
     */
    private static final String BLE_PAIR_STATUS_CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";

    private static final String BLE_PAIR_STATUS_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";

    private static final String BLE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";

    private static final String STB_BLE_SERVICE_UUID = "0000ffa0-0000-1000-8000-00805f9b34fb";

}
