/*
 * Carries five non-null strings, vin through rtsAppId, as one immutable value.
 */
package com.rentafen.car_maintenance.data

data class OpenVideoData (
    val vin : String,
    val token : String,
    val streamId : String,
    val sessionId : String,
    val rtsAppId : String,
)
