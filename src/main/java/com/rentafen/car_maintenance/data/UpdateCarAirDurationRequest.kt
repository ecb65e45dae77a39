/*
 * Pairs a vin with an airDuration that is held as a String, not a number.
 */
package com.rentafen.car_maintenance.data

data class UpdateCarAirDurationRequest(
    val vin: String,
    val airDuration: String,
)
