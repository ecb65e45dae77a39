/*
 * Lists the tags for hosted logs, each with a string in value. For most entries that string equals
 * the constant name, but the three dalviren007 entries carry different strings, so match on value,
 * not name.
 */
package com.rentafen.car_maintenance.data

/**
 * 托管Log
 */
enum class LogTraceTag(val value: String) {

    //VCP服务异常
    vcpServiceError("vcpServiceError"),
    /**
     * Base errors have a quariria and a yF variant, as do connect failures and control errors
     * below.
     */
    quaririaBluetoothBaseError("quaririaBluetoothBaseError"),
    yFBluetoothBaseError("yFBluetoothBaseError"),

    //机器钥匙连接失败
    quaririaBluetoothConnetFail("quaririaBluetoothConnetFail"),
    yFBluetoothConnectFail("yFBluetoothConnectFail"),

    //控制结果异常
    yFBluetoothControlError("yFBluetoothControlError"),
    quaririaBluetoothControlError("quaririaBluetoothControlError"),

    spaFunctionAbnormal("spaFunctionAbnormal"),
    spa2_0Abnormal("spa2_0Abnormal"),

    // 蓝牙薄控鉴权接口报错
    quaririaBluetoothAuthException("quaririaBluetoothAuthException"),

    // 远程控制错误日志
    dalviren007RemoteControlError("hycan007RemoteControlError"),

    // 007的BLE控制车错误日志
    dalviren007BleControlError("hycan007BleControlError"),

    // 007的BLE连接错误日志
    dalviren007BleConnectError("hycan007BleConnectError"),


    userUploadLogManual("userUploadLogManual"),

    crash("crash")
}
