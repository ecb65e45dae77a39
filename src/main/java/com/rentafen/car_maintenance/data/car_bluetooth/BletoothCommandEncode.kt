/*
 * Lists Bluetooth vehicle commands, each pairing a numeric code with a readable description; most
 * come in close/open or stop/start pairs with consecutive codes.
 */
package com.rentafen.car_maintenance.data.car_bluetooth

/**
 * 蓝牙操作码
 * 中控上锁/解锁
 * 天窗开/关
 * 蜂鸣器开/关
 * 车灯开/关
 * 充电枪解锁
 * 电源控制上/下电
 * 自动泊车(泊入/泊出)
 * 车身控制
 */
enum class BletoothCommandEncode(val code:Int, val describe: String) {
    CENTRAL_LOCK(1, "中控-上锁"),
    CENTRAL_UNLOCK(2, "中控-解锁"),
    ALL_WINDOWS_CLOSE(3,"关闭全部车窗"),
    ALL_WINDOWS_OPEN(4, "开启全部车窗"),
    SUNROOF_CLOSE(5, "关闭天窗"),
    SUNROOF_OPEN(6, "开启天窗"),
    TRUNK_CLOSE(7, "关后备箱"),
    TRUNK_OPEN(8, "开后备箱"),
    HONK_STOP(9, "关鸣笛"),
    HONK_START(10, "开鸣笛"),
    FLASHER_STOP(11, "关闪灯"),
    FLASHER_START(12, "开闪灯"),
    CHARGING_GUN_UNLOCK(13, "充电枪控制-解锁"),
    /**
     * Codes 14 to 16 are unused here, so codes cannot be derived from ordinal positions.
     */
    POWER_OFF(17, "电源控制-下电"),
    POWER_ON(18, "电源控制-上电"),
    PILOTED_PARKING_IN(19,"泊入"),
    PILOTED_PARKING_OUT(20, "泊出"),
    /**
     * UNKNOWN's code lies far outside the real command codes.
     */
    UNKNOWN(-1000, "异常(保留)"),
}
