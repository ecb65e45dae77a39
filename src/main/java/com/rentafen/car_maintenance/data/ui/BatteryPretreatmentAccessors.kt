/*
 * Immutable pretreatment settings made of four required integers and an Alarms object, compared by
 * value.
 */
package com.rentafen.car_maintenance.data.ui

data class BatteryPretreatmentAccessors(
    val batteryPretreatmentMode: Int,
    val batteryPretreatmentStatus: Int,
    val weeklyReservation: Int,
    val dailyReservationTime: Int,
    val alarms: Alarms
)
