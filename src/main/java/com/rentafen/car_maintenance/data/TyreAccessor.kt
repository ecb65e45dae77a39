/*
 * Holds pressure and temperature readings with their flag and unit codes, a tyre number and
 * nullable alarms.
 */
package com.rentafen.car_maintenance.data

data class TyreAccessor(
    val alarms: List<AlarmX>?,
    val pressure: Double,
    val pressureFlag: Int,
    val pressureUnit: Int,
    val temperature: Double,
    val temperatureFlag: Int,
    val temperatureUnit: Int,
    val tyre: Int
)
