/*
 * Immutable data class value pairing a phone string with a vin string.
 */
package com.rentafen.car_maintenance.data.request

data class RequestPhone(
    val phone:String,
    val vin:String
)
