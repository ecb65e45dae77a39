/*
 * Holds a nullable AlarmX list with Int openMode and window values, compared by value.
 */
package com.rentafen.car_maintenance.data

data class WindowAccessor(
    val alarms: List<AlarmX>?,
    val openMode: Int,
    val window: Int
)
