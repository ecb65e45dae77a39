/*
 * Groups ten lamp status values into one immutable record.
 */
package com.rentafen.car_maintenance.data

/**
 * Equality compares each Number by its boxed type, so Int 1 differs from Long 1.
 */
data class LightsCapability(
    val brakeLightSwitchSt: Number,
    val flashLampSt: Number,
    val frontFogLampSt: Number,
    val hazardLampSt: Number,
    val highBeamSt: Number,
    val leftTurnLampSt: Number,
    val lowBeamSt: Number,
    val parkingLampSt: Number,
    val rearFogLampSt: Number,
    val rightTurnLampSt: Number,
)
