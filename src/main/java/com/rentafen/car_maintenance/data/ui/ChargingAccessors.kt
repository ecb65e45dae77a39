/*
 * Groups charging readings and reservation settings into one immutable value together with an
 * Alarms object.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * All nine fields are required and non-null.
 */
data class ChargingAccessors(
    val chargingMode: Int,
    val chargingStatus: Int,
    val chargingVoltage: Int,
    val chargingCurrent: Int,
    val estimatedChargedDuration: Int,
    val weeklyReservation: Int,
    val dailyReservationStartTime: Int,
    val dailyReservationStopTime: Int,
    val alarms: Alarms
)
