/*
 * Immutable data holder pairing a vehicle VIN with a password code.
 */
package com.rentafen.car_maintenance.data.request

data class RequestUnbind(
    val vin: String,
    val passwordCode: String,
)
