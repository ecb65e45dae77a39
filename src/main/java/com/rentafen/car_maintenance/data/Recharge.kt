/*
 * Immutable record of a vehicle's charging schedule, keyed by vin.
 */
package com.rentafen.car_maintenance.data

/**
 * Times stay raw strings; weeklyList has no range check.
 */
data class Recharge(
    val chargingMode: String,
    val dailyReservationStartTime: String,
    val dailyReservationStopTime: String,
    val vin: String,
    val weeklyList: List<Int>,
    val weeklyMsg: String,

    )
