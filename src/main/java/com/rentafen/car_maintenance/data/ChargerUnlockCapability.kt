/*
 * Holds four fields typed as Number, so callers must convert them, for example with toInt(),
 * before comparing.
 */
package com.rentafen.car_maintenance.data

data class ChargerUnlockCapability(
    val acChargerSt: Number,
    val chargerSt: Number,
    val dcChargerSt: Number,
    val lock: Number
)
