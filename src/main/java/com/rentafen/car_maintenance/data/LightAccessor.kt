/*
 * Holds integer light and open values plus a list of AlarmX entries that may be null.
 */
package com.rentafen.car_maintenance.data

data class LightAccessor(
    val alarms: List<AlarmX>?,
    val light: Int,
    val open: Int
)
