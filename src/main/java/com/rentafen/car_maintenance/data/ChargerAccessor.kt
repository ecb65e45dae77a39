/*
 * Holds integer lock and plug values; callers must handle alarms being null or empty.
 */
package com.rentafen.car_maintenance.data

data class ChargerAccessor(
    val lock: Int,
    val plug: Int,
    val alarms: List<AlarmX>?
)
