/*
 * Carries four required strings: vin, token, stream id and session id, with no defaults.
 */
package com.rentafen.car_maintenance.data

data class CloseVideoData(
    val vin: String,
    val token: String,
    val streamId: String,
    val sessionId: String
)
