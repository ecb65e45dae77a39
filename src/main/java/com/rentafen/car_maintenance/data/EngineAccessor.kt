/*
 * Immutable holder of a nullable AlarmX list and two Int fields; readers must handle a null list.
 */
package com.rentafen.car_maintenance.data

data class EngineAccessor(
    val alarms: List<AlarmX>?,
    val enable: Int,
    val start: Int
)
