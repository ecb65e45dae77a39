/*
 * Holds two temperatures typed as Number, so readers must convert them before doing arithmetic.
 */
package com.rentafen.car_maintenance.data

data class EnvironmentCapability(
    val temperatureInsideCar: Number,
    val temperatureOutsideCar: Number
)
