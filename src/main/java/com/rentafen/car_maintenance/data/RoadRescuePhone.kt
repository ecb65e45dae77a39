/*
 * Wraps a single configValue string in an immutable data class.
 */
package com.rentafen.car_maintenance.data

data class RoadRescuePhone(
    val configValue: String,
)
