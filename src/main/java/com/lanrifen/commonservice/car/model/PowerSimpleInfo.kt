/*
 * Carries a vehicle's summary state, identifiers and display messages as one value that can be
 * written to and read from an Android Parcel.
 */
package com.lanrifen.commonservice.car.model

import android.os.Parcelable
import com.dalviren.map.api.model.HLatLng
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, and every property has a default; only ticketMsg cannot be
 * reassigned after construction.
 */
@Parcelize
data class PowerSimpleInfo(
    var plateNumber: String? = "",
    var ticketCount: Int = 0,
    var status: Int = 0,
    var orderId: String = "",
    var carModel: String? = null,
    var position: HLatLng? = null,
    var remainingRange: Int? = null,
    var vin: String? = null,
    var vehicleId: String? = null,
    var msg: String? = null,
    var ticketProductId: String? = null,
    var topMsg: String? = null,
    val ticketMsg: String? = null
) : Parcelable
