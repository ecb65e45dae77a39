/*
 * Wraps a single non-null Alarms value, so construction requires one.
 */
package com.rentafen.car_maintenance.data.ui

data class BrakeAccessors(
    val alarms: Alarms
)
