/*
 * Groups integer lock and plug codes with an Alarms value.
 */
package com.rentafen.car_maintenance.data.ui

data class ChargerAccessors(
    val lock: Int,
    val plug: Int,
    val alarms: Alarms
)
