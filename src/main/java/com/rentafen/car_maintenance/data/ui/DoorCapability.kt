package com.rentafen.car_maintenance.data.ui

/**
 * [controlCapability] 总开关
 * [balarmCapability] 车门告警是否支援
 * [door] 支持控制的车门
 * [openModeCapability] 开门模式
 * [openPercentageCapability] 支持车门开口度
 */
data class DoorCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val door: Int?,
    val doorAlarmsCapability: Int?,
    val lockAlarmsCapability: Int?,
    val lockCapability: Int?,
    val openModeCapability: Int?,
    val openPercentageCapability: Int?,
    val optionCapability: Any?,
    val supportOpenModes: List<Int>?
)
