/*
 * Holds an immutable air-conditioning state snapshot. Parcelize generates its Parcelable code so
 * it can pass through Bundles, and alarms may be null.
 */
package com.rentafen.car_maintenance.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirConditionAccessor(
    val airConditionAntivirusMode: Int,
    val airConditionAntivirusTimestamp: Long,
    val alarms: List<AlarmX>?,
    val blowingMode: Int,
    val cyclingMode: Int,
    val enableAirCompressor: Int,
    val temperature: Double,
    val temperatureUnit: Int,
    val windStrength: Double
) : Parcelable
