/*
 * Carries one window's capability values; every field is nullable with no default, so each must be
 * passed, possibly as null.
 */
package com.rentafen.car_maintenance.data.ui

data class WindowCapabilityX(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val doorModuleCapability: Int?,
    val openModeCapability: Int?,
    val openPercentageCapability: Int?,
    val optionCapability: String?,
    val supportOpenModes: List<Int>?,
    val ventilateModeCapability: Int?,
    val window: Int?
)
