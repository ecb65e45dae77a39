package com.rentafen.car_maintenance.data

/**
 * Data class equality and hashing cover all ten fields, so two tasks differing only in id are
 * unequal.
 */
data class QueryThermostaticCockpitTask(
    val id: Long,
    val vin: String,
    val beginTime: String,
    val endTime: String,
    val daysOfWeek: String,
    val mode: Int,
    val enable: Int,
    val avoidHolidays: Number,
    val roundTheClock: Int,
    val exchange: Number
)
