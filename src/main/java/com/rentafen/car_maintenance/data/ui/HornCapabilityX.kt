/*
 * Holds a horn's capability flags and values; every field is nullable, and four are typed Any?, so
 * readers must check their types.
 */
package com.rentafen.car_maintenance.data.ui

data class HornCapabilityX(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val durationCapability: Int?,
    val hootCapability: Int?,
    val maxDuration: Any?,
    val minDuration: Any?,
    val optionCapability: Any?
)
