/*
 * Holds a window's capability values, each nullable so that missing entries stay null.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * No property has a default, so every constructor call must supply all twelve arguments.
 */
data class WindowCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val doorModuleCapability: Any?,
    val openModeCapability: Int?,
    val openPercentageCapability: Int?,
    val optionCapability: String?,
    val supportOpenModes: List<Int>?,
    val ventilateModeCapability: Int?,
    val window: Int?
)
