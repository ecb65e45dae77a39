/*
 * Wraps a single air-conditioning duration value as an Int.
 */
package com.rentafen.car_maintenance.data

data class AirOnTime(
    val airDuration :Int
)
