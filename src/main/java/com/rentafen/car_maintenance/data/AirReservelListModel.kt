/*
 * Describes one air-conditioning timer entry, including its timer status, weekday list and
 * temperature unit.
 */
package com.rentafen.car_maintenance.data

/**
 * Here weeklyList may be null, temperature is a Float rather than the Int used in the timer
 * request model, and type defaults to 1 instead of 0.
 */
data class AirReservelListModel(
    val airDuration: Int,
    val id: Int,
    val openStatus: Int,
    val startTime: String,
    val timerId: String,
    val timerStatus: Int,
    val vin: String,
    val weeklyList: ArrayList<Int>?,
    val weeklyMsg: String,
    val temperature: Float,
    val temperatureUnit: Int,

    val type:Int = 1
)
