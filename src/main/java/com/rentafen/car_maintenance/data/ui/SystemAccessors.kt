/*
 * Immutable record of system, diagnose and health codes, a health message and alarms, all
 * non-null.
 */
package com.rentafen.car_maintenance.data.ui

data class SystemAccessors(
    val system: Int,
    val diagnose: Int,
    val health: Int,
    val healthMessage: String,
    val alarms: Alarms
)
