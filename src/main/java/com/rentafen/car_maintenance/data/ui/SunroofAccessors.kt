/*
 * Immutable sunroof state: four Int values plus an Alarms object, all required.
 */
package com.rentafen.car_maintenance.data.ui

data class SunroofAccessors(
    val raise: Int,
    val raisePercentage: Int,
    val openMode: Int,
    val openPercentage: Int,
    val alarms: Alarms
)
