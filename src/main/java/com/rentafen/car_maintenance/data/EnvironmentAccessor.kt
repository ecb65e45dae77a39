/*
 * Holds two Double temperatures and an Int unit code; @Parcelize generates the Parcelable code, so
 * instances can travel in Bundles or Intents.
 */
package com.rentafen.car_maintenance.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnvironmentAccessor(
    val temperatureOutsideCar: Double,
    val temperatureInsideCar: Double,
    val temperatureUnit: Int
): Parcelable
