/*
 * Holds one position fix that can travel in a Parcel; @Parcelize generates the parceling code, and
 * only dateTime may be null.
 */
package com.rentafen.car_maintenance.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PositionAccessor(
    val dateTime: String?,
    val latitude: Double,  //纬度
    val longitude: Double, //经度
    val headingDegree: Float,
    val positionMode: Int,
) : Parcelable
