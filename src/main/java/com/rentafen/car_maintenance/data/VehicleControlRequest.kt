/*
 * Carries a required sessionId, and event defaults to null when a caller omits it.
 */
package com.rentafen.car_maintenance.data

data class VehicleControlRequest(
    val sessionId: String,
    val event: String? = null
)
