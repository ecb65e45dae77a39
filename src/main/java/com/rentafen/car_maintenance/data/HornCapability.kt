/*
 * Carries one horn value typed as Number, so any numeric kind fits.
 */
package com.rentafen.car_maintenance.data

data class HornCapability(
    val horn: Number
)
