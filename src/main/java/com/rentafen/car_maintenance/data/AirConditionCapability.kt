/*
 * Groups air-conditioning values as a plain data class that is not Parcelable. Only driverTemp and
 * fixedTemp are optional and default to null.
 */
package com.rentafen.car_maintenance.data

data class AirConditionCapability(
    val autoMode: Number,
    val blowingMode: Number,
    val codeMode: Int,
    val cyclingMode: Number,
    val driverTemp: Double? = null,
    val enableFrontDefroster: Number,
    val enableRearDefroster: Number,
    val ionMode: Number,
    val pm25Value: Number,
    val psnTemp: Number,
    val windStrength: Int,
    val fixedTemp: Double? = null,
    val airConditionAntivirusMode: Int
)
