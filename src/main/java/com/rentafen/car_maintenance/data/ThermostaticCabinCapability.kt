/*
 * Holds rawCabinTemp and thermostaticCabSt as Number, so integer or floating values both fit.
 */
package com.rentafen.car_maintenance.data

data class ThermostaticCabinCapability(
    val rawCabinTemp: Number,
    val thermostaticCabSt: Number
)
