/*
 * Groups a window value with its open mode, ventilate mode and alarms.
 */
package com.rentafen.car_maintenance.data.ui

data class WindowAccessors(
    val window: Int,
    val openMode: Int,
    val ventilateMode: Int,
    val alarms: Alarms
)
