/*
 * Holds only a request id, as a non-null string.
 */
package com.rentafen.car_maintenance.data

data class KlPileSession(
    val requestId: String
)
