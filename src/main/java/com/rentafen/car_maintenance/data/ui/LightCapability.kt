/*
 * Holds light capability flags and values; every field is nullable, three are typed Any?, and
 * supportDirections may be null rather than an empty list.
 */
package com.rentafen.car_maintenance.data.ui

data class LightCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val directionCapability: Int?,
    val durationCapability: Int?,
    val light: Int?,
    val maxDuration: Any?,
    val minDuration: Any?,
    val openCapability: Int?,
    val optionCapability: Any?,
    val supportDirections: List<Int>?
)
