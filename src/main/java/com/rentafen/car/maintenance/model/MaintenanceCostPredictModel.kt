/*
 * Carries a predicted maintenance cost: fees, distances and start and end coordinates as strings,
 * plus a numeric status code.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code for every constructor property, including the two mutable
 * ones, which default to null and empty.
 */
@Parcelize
data class MaintenanceCostPredictModel(
    val statusValue: String,
    val distance: String,
    val totalFee: String,
    val needPay: String,
    val startFee: String,
    val overFee: String,
    val statusCode: Int,
    val startLongitude: String,
    val startLatitude: String,
    val endLongitude: String,
    val endLatitude: String,
    val couponFee: String,
    val deductDistance: String,
    val payDistance: String,
    val payAmount: String,
    var curLocationAddress: String? = null,
    var bookingTime: String = "",
) : Parcelable
