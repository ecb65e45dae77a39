/*
 * Immutable snapshot of a vehicle's charging state: charge and discharge readings with matching
 * flag fields, status and mode codes, reservation times, start and stop times, and an optional
 * alarm list.
 */
package com.rentafen.car_maintenance.data

/**
 * As a data class, equality, hashing and copy() cover every constructor property; alarms may be
 * null, and only recentlyReservation and recentlyStartTime can be omitted because they have
 * defaults.
 */
data class ChargingAccessor(
    val alarms: List<AlarmX>?,
    val chargingCurrent: Double,
    val chargingCurrentFlag: Int,
    val chargingMode: Int,
    val chargingStatus: Int,
    val chargingVoltage: Double,
    val chargingVoltageFlag: Int,
    val dailyReservationStartTime: Long,
    val dailyReservationStopTime: Long,
    val dischargeCurrent: Double,
    val dischargeCurrentFlag: Int,
    val dischargeVoltage: Double,
    val dischargeVoltageFlag: Int,
    val estimatedChargedDuration: Int,
    val estimatedChargedDurationFlag: Int,
    val startTime: StartTime,
    val stopTime: StopTime,
    val weeklyReservation: Int,
    val recentlyReservation: String = "",
    val recentlyStartTime: Long = 0,
    val scsStatus: Int
)
