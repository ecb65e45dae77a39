package com.rentafen.car_maintenance.data.ui

/**
 * [door] 所在车门
 * [openMode] 开门模式
 * [lock] 车门看锁状态
 * [alarms] 车门告警
 */
data class DoorAccessors(
    val door: Int,
    val openMode: Int,
    val lock: Int,
    val alarms: Alarms,
)
