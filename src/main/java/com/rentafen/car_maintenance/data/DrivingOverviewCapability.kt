/*
 * Immutable data class of vehicle readings; cabinTemp is text and otaUpgradeStatus is Int, the
 * rest are Number.
 */
package com.rentafen.car_maintenance.data

data class DrivingOverviewCapability(
    val avaibleDriveDist: Number,
    val cabinTemp: String,
    val gearLvl: Number,
    val keyInReminderWarnReq: Number,
    val totalOdometer: Number,
    val vehSpd: Number,
    val otaUpgradeStatus: Int
)
