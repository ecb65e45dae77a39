/*
 * Bundles one air-conditioning timer's settings: vehicle, start time, duration, weekdays, on/off
 * status and temperature.
 */
package com.rentafen.car_maintenance.data

/**
 * Both id and timerId may be null, and type defaults to 0.
 */
data class AirConditionTimerRequestModel(
    val vin: String,
    val id: Int?,
    val timerId :String?,
    val startTime: String,
    val airDuration: Int,
    val weeklyList: MutableList<Int>,
    val weeklyMsg: String,
    val openStatus: Int,
    val temperature:Int,
    val type:Int = 0
)
