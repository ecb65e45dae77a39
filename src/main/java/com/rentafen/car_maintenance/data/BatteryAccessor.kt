/*
 * Holds battery status: alarms, which may be null, plus charge, temperature and voltage.
 */
package com.rentafen.car_maintenance.data

data class BatteryAccessor(
    val alarms: List<AlarmX>?,
    val battery: Int,
    //剩余能量百分比
    val remainElectricityPercentage: Double,
    //均温
    val temperature: Double,
    //总电压
    val voltage: Double
)
