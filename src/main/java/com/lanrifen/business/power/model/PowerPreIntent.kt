package com.lanrifen.business.power.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用于打开预下单页面传递的intent参数
 */

@Parcelize
data class PowerPreIntent(
    var carAddress: String? = null,
    var carModel: String? = null,
    var carPlate: String? = null,
    var userPhone: String? = null,
    var getCarTime: String? = null,
    var backCarTime: String? = null,
    var serviceOptionId: String? = null,
    var vehicleId: String? = null,
    var ticketCount: Int? = null,
    var markMsg: String? = null
) : Parcelable
