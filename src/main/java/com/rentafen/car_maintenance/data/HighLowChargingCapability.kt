/*
 * Wraps one lvBatMntnSt value typed as Number, so both integer and decimal values fit.
 */
package com.rentafen.car_maintenance.data

data class HighLowChargingCapability(
    val lvBatMntnSt: Number
)
