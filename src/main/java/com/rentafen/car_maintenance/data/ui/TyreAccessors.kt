/*
 * Immutable record of seven non-null Int readings for one tyre plus its Alarms value.
 */
package com.rentafen.car_maintenance.data.ui

data class TyreAccessors(
    val tyre: Int,
    val pressure: Int,
    val pressureFlag: Int,
    val pressureUnit: Int,
    val temperature: Int,
    val temperatureUnit: Int,
    val temperatureFlag: Int,
    val alarms: Alarms
)
