/*
 * Bundles two integer values with a nested Alarms object; no field may be null.
 */
package com.rentafen.car_maintenance.data.ui

data class LightAccessors(
    val light: Int,
    val open: Int,
    val alarms: Alarms
)
