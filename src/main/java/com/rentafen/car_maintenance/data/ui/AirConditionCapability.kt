/*
 * Holds a fixed set of nullable capability values as one immutable record with no logic, so any
 * meaning of its numeric codes and lists lies with whoever builds or reads it.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * All 31 properties are nullable and have no defaults, so each constructor call passes every one;
 * equals, hashCode, copy and componentN cover all of them, and Any? properties need a type check
 * before use.
 */
data class AirConditionCapability(
    val airConditionAntivirusModeCapability: Int?,
    val airConditionDurationCapability: Int?,
    val airConditionMode: Int?,
    val alarmsCapability: Int?,
    val antivirusModeDurationCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val blowingModeCapability: Int?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val cyclingModeCapability: Int?,
    val enableAirCleanerCapability: Int?,
    val enableAirCompressorCapability: Int?,
    val enableAutoModeCapability: Int?,
    val enableFrontDefrosterCapability: Int?,
    val enableRearDefrosterCapability: Int?,
    val fragranceCapability: Any?,
    val maxAirConditionCurrentDuration: Any?,
    val maxAntivirusModeCurrentDuration: Any?,
    val maxTemperature: Double?,
    val maxWindStrength: Double?,
    val minAirConditionCurrentDuration: Any?,
    val minAntivirusModeCurrentDuration: Any?,
    val minTemperature: Double?,
    val minWindStrength: Double?,
    val optionCapability: Any?,
    val supportBlowingModes: List<Int>?,
    val supportCyclingModes: List<Int>?,
    val supportTemperatureUnits: List<Int>?,
    val temperatureCapability: Int?,
    val windStrengthCapability: Int?
)
