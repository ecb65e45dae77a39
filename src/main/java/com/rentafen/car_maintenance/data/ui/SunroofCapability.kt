/*
 * Immutable capability record whose every field is nullable, so each may be absent;
 * optionCapability is typed Any?, leaving its shape to callers.
 */
package com.rentafen.car_maintenance.data.ui

data class SunroofCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val openModeCapability: Int?,
    val openPercentageCapability: Int?,
    val optionCapability: Any?,
    val raiseCapability: Int?,
    val raisePercentageCapability: Int?,
    val supportOpenModes: List<Int>?
)
