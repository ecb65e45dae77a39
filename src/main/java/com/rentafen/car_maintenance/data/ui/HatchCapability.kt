/*
 * Holds one immutable set of hatch capability values; as a data class, two instances are equal
 * only when all thirteen properties match.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Every property is nullable, so any value may be absent and read as null.
 */
data class HatchCapability(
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
    val optionCapability: String?,
    val supportOpenModes: List<Int>?
)
