/*
 * Groups fifteen Int fields with a nested Alarms value; none has a default, so every construction
 * must supply all sixteen, and generated equality compares each one.
 */
package com.rentafen.car_maintenance.data.ui

data class AirConditionAccessors(
    val enableAutoMode: Int,
    val temperature: Int,
    val temperatureUnit: Int,
    val cyclingMode: Int,
    val blowingMode: Int,
    val windStrength: Int,
    val enableAirCompressor: Int,
    val enableAirCleaner: Int,
    val enableFrontDefroster: Int,
    val enableRearDefroster: Int,
    val airConditionAntivirusMode: Int,
    val airConditionAntivir: Int,
    val usTimestamp: Int,
    val blower: Int,
    val currentDuration: Int,
    val alarms: Alarms
)
