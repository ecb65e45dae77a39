/*
 * Pairs an integer heating level with a Double temperature reading.
 */
package com.rentafen.car_maintenance.data

data class SteeringWheelHeatCapability(
    val swHeatingActLevel: Int,
    val swTemp: Double
)
