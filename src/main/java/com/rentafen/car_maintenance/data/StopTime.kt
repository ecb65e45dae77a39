/*
 * Mirrors StartTime field for field, so positional constructor arguments also run alphabetically
 * from day to year.
 */
package com.rentafen.car_maintenance.data

data class StopTime(
    val day: Int,
    val hour: Int,
    val millisecond: Int,
    val minute: Int,
    val month: Int,
    val second: Int,
    val year: Int
)
