/*
 * Wraps a single integer power mode in an immutable data class.
 */
package com.rentafen.car_maintenance.data.ui

data class PowerAccessors(
    val powerMode: Int
)
