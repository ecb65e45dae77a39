package com.rentafen.car_maintenance.data

/**
 * bookChargingMode and bookChgLampInd are typed Number, so callers must convert them, for example
 * with toInt(). recentlyStartTime defaults to 0 when no value is supplied.
 */
data class AppointmentChargingCapability(
    val bookChargingMode: Number,   // 是否开启了预约充电  开启1、关闭0
    val bookChgLampInd: Number,
    val bookChrgStart: String,   // 当前预约充电开始时间
    val bookChrgStop: String,   // 预约充电结束时间
    val recentlyReservation: String,    // 最近的一次预约
    val recentlyStartTime: Long = 0L,
    val scsStatus: Int   // 车的预约充电状态  0关闭，1开启但是没有本地设置时间，2 开启且有时间
)
