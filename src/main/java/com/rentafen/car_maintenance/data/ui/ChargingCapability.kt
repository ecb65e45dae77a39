/*
 * Describes which charging features are reported, as nullable integer, boolean and untyped fields.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Every field, the list and its elements are nullable, so readers must check each one; the three
 * Any? fields have no fixed type.
 */
data class ChargingCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val chargingCurrentCapability: Int?,
    val chargingModeCapability: Int?,
    val chargingStatusCapability: Int?,
    val chargingVoltageCapability: Int?,
    val controlCapability: Int?,
    val dailyReservationTimeSettingCapability: Int?,
    val dischargeCurrentCapability: Any?,
    val dischargeVoltageCapability: Any?,
    val estimatedChargedDurationCapability: Int?,
    val optionCapability: Any?,
    val supportChargingModes: List<Int?>?,
    val weeklyReservationCapability: Int?
)
