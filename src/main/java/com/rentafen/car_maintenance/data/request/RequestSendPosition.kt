/*
 * Immutable value of an address name and detail, longitude and latitude as doubles, a send time
 * and a vin.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSendPosition(
    val addressName:String,
    val addressDetail:String,
    val longitude:Double,
    val latitude: Double,
    val sendTime:String,
    val vin:String
)
