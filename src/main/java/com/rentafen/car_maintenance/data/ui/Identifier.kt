/*
 * Groups five required, non-null values: event, session id, vin, grade and duration.
 */
package com.rentafen.car_maintenance.data.ui

data class Identifier(
    val event: String,
    val sessionId: String,
    val vin: String,
    val grade: Int,
    val duration: Int
)
