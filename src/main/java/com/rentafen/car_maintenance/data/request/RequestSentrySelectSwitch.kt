/*
 * Immutable value of three strings: vin, serviceCode and itemNo.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSentrySelectSwitch(
    val vin:String,
    val serviceCode:String,
    val itemNo:String
)
