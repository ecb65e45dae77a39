package com.rentafen.car_maintenance.data

/**
 * Per-seat state as raw integer levels; front seats carry an auto-mode flag, rear seats only
 * heating and ventilation levels.
 */
data class SeatCapability(
    val flHVSMAutoModeSt: Int,  //主驾驶座温度自动模式状态
    val flHeatingActLevel: Int, // 主驾驶座加热等级
    val flVentilatingActLevel: Int, // 主驾通风等级
    val frHVSMAutoModeSt: Int,  //副驾驶座温度自动模式状态
    val frHeatingActLevel: Int, // 副驾驶座加热等级
    val frVentilatingActLevel: Int, // 副驾通风等级
    val rrVentilatingActLevel: Int, // 右后座通风等级
    val rrHeatingActLevel: Int, // 右后座加热等级
    val rlHeatingActLevel: Int, // 左后座加热等级
    val rlVentilatingActLevel: Int, // 左后座通风等级
)
