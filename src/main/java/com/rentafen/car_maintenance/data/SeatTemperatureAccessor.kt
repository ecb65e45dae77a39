/*
 * Groups seat, wind and temperature fields; temperature is a Double, every other field an Int.
 */
package com.rentafen.car_maintenance.data

data class SeatTemperatureAccessor(
    val enableWind: Int,
    val seat: Int,
    val temperature: Double,
    val temperatureMode: Int,
    val temperatureStrength: Int,
    val temperatureUnit: Int,
    val windStrength: Int,
)
