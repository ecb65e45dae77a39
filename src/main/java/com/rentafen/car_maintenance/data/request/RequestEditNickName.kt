/*
 * Immutable value that pairs a vehicle VIN with a new car nickname.
 */
package com.rentafen.car_maintenance.data.request

data class RequestEditNickName(
    val vin: String,
    val carNickname: String
)
