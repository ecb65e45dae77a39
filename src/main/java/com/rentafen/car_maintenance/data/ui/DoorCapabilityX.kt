/*
 * Holds door capability flags and codes in a data class with no logic; every property is nullable,
 * and alarmsCapability and optionCapability are typed Any?, so readers must check their type.
 */
package com.rentafen.car_maintenance.data.ui

data class DoorCapabilityX(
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
