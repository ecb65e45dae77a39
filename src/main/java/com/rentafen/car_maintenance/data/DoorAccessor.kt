/*
 * Holds door, lock and openMode integers plus a nullable AlarmX list.
 */
package com.rentafen.car_maintenance.data

data class DoorAccessor(
    val alarms: List<AlarmX>?,
    val door: Int,
    val lock: Int,
    val openMode: Int
)
