/*
 * Wraps a nullable list of brake alarms, so callers must handle null.
 */
package com.rentafen.car_maintenance.data

data class BrakeAccessor(
    val alarms: List<AlarmX>?
)
