/*
 * Pairs an integer enable value with an Alarms value for high/low charging.
 */
package com.rentafen.car_maintenance.data.ui

data class HighLowChargingAccessors(
    val enable: Int,
    val alarms: Alarms
)
