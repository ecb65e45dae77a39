/*
 * Immutable value of a vin, a whole-number continueTime and a mode string.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSentryOpenVideo(
    val vin:String,
    val continueTime:Int,
    val mode:String
)
