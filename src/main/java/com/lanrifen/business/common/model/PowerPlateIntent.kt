/*
 * Mutable Parcelable holder for car model, carVin, maintenance flag and PowerSimpleInfo.
 */
package com.lanrifen.business.common.model

import android.os.Parcelable
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import kotlinx.parcelize.Parcelize

/**
 * Fields default to null or false, allowing no-argument construction.
 */
@Parcelize
data class PowerPlateIntent(
    var carModel: String? = null,
    var carVin: String? = null,
    var isCarMaintenance: Boolean = false,
    var powerInfo: PowerSimpleInfo? = null,
) : Parcelable
