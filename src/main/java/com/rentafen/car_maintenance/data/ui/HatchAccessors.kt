/*
 * Immutable holder pairing two integer fields with an Alarms value.
 */
package com.rentafen.car_maintenance.data.ui

data class HatchAccessors(
    val hatch: Int,
    val openMode: Int,
    val alarms: Alarms
)
