/*
 * Wraps one power state, typed as Number so any numeric kind fits.
 */
package com.rentafen.car_maintenance.data

data class PowerCapability(
    val state: Number
)
