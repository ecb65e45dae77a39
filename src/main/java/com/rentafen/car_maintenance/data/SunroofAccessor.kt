/*
 * Holds two integers and an alarm list that, unlike them, may be null.
 */
package com.rentafen.car_maintenance.data

data class SunroofAccessor(
    val alarms: List<AlarmX>?,
    val openMode: Int,
    val raise: Int
)
