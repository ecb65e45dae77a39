/*
 * Wraps one power mode value, held as an Int rather than Number.
 */
package com.rentafen.car_maintenance.data

data class PowerAccessor(
    val powerMode: Int
)
