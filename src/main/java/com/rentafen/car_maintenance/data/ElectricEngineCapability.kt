/*
 * Immutable holder of three values typed as Number, so Int, Long or Double all fit.
 */
package com.rentafen.car_maintenance.data

data class ElectricEngineCapability(
    val currentDuration: Number,
    val readyMode: Number,
    val state: Number
)
