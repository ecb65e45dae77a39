/*
 * Holds the same thirteen nullable hatch capability properties as HatchCapability, compared by
 * value as a data class.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Differs from HatchCapability only in typing optionCapability as Any? instead of String?.
 */
data class HatchCapabilityX(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val hatch: Int?,
    val hatchAlarmsCapability: Int?,
    val lockAlarmsCapability: Int?,
    val lockCapability: Int?,
    val openModeCapability: Int?,
    val openPercentageCapability: Int?,
    val optionCapability: Any?,
    val supportOpenModes: List<Int>?
)
