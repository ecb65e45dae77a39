/*
 * Carries battery pretreatment capability values as one immutable record; every field is nullable,
 * so any of them may be absent.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Generated equals, hashCode and copy cover all eleven fields, the mode list included.
 */
data class BatteryPretreatmentCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val batteryPretreatmentModeCapability: Int?,
    val batteryPretreatmentStatusCapability: Int?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val dailyReservationTimeSettingCapability: Int?,
    val optionCapability: Any?,
    val supportBatteryPretreatmentModes: List<Int>?,
    val weeklyReservationCapability: Int?
)
