/*
 * Holds one point in time split into separate integer fields; the constructor takes them in
 * alphabetical order (day, hour, millisecond, minute, month, second, year), so positional
 * arguments must follow that order.
 */
package com.rentafen.car_maintenance.data

data class StartTime(
    val day: Int,
    val hour: Int,
    val millisecond: Int,
    val minute: Int,
    val month: Int,
    val second: Int,
    val year: Int
)
