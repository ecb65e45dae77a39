/*
 * Holds one state value typed as Number, so integer or decimal values fit.
 */
package com.rentafen.car_maintenance.data

data class ImmobilizerCapability(
    val state: Number
)
