/*
 * Holds one trip's start and end coordinates, addresses and contacts, its fee and distance figures
 * kept as strings, and optional booking details, in a form that can be passed between Android
 * components.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every primary-constructor property, including the var fields assigned after
 * construction, so values set later still survive parcelling; optional fields default to null.
 */
@Parcelize
data class MaintenancePredictCarModel(
    val startLongitude: String,
    val startLatitude: String,
    var startContactPhone: String? = null,
    var startContactName: String? = null,
    val startAddress: String,
    val endLongitude: String,
    val endLatitude: String,
    val endAddress: String,
    var endContactPhone: String? = null,
    val endContactName: String? = null,
    val type: Int,
    val totalFee: String,
    val couponFee: String,
    val needPay: String,
    val startFee: String,
    val overFee: String,
    val distance: String,
    val deductDistance: String,
    val payDistance: String,
    val payAmount: String,
    var bookingTime: String? = null,
    var vin: String? = null,
    var dealerCode: String? = null,
    var license: String? = null,
    var carUseTime: String? = null,
    var orderId: String? = null,
    var autoId: String? = null,
    var couponId: Long? = null
) : Parcelable
