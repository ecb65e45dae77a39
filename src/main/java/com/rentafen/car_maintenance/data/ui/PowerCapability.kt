/*
 * Groups power capability values in one immutable data class whose every field is nullable.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Fields typed Any? need a type check before use.
 */
data class PowerCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val currentDurationCapability: Int?,
    val maxPowerCurrentDuration: Any?,
    val minPowerCurrentDuration: Any?,
    val optionCapability: Any?,
    val powerCapability: Int?,
    val supportPowerModes: List<Int>?
)
