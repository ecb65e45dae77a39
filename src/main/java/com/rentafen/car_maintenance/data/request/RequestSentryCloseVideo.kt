/*
 * Immutable value pairing a vin with a mode string; data class equality compares both fields.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSentryCloseVideo(
    val vin:String,
    val mode:String
)
