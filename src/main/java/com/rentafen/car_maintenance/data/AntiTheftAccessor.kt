/*
 * Pairs an integer enable flag with a nullable list of AlarmX records, so readers must handle a
 * missing list.
 */
package com.rentafen.car_maintenance.data

data class AntiTheftAccessor(
    val alarms: List<AlarmX>?,
    val enable: Int
)
