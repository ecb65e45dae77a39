/*
 * Immutable holder of three integer environment fields, compared by value.
 */
package com.rentafen.car_maintenance.data.ui

data class EnvironmentAccessors(
    val temperatureInsideCar: Int,
    val temperatureOutsideCar: Int,
    val temperatureUnit: Int
)
