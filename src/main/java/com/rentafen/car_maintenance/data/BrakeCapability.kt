/*
 * Holds three brake status values, each typed as a general Number.
 */
package com.rentafen.car_maintenance.data

data class BrakeCapability(
    val bflWarning: Number,
    val elcVcuuPumpErr: Number,
    val vacSensorErr: Number
)
