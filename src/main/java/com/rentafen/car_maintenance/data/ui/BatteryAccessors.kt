/*
 * Immutable battery reading made of five required integers and an Alarms object, none of them
 * nullable.
 */
package com.rentafen.car_maintenance.data.ui

data class BatteryAccessors(
    val battery: Int,
    val voltage: Int,
    val remainElectricityPercentage: Int,
    val temperature: Int,
    val temperatureUnit: Int,
    val alarms: Alarms
)
