package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 预订页配置：车系/车型、定金、页面图片、预订协议，以及各用户信息行是否显示（1 显示）
 */
@Parcelize
data class CarPresalesConfiguration(
    val seriesCode: String? = null,
    val carConfigSeriesName: String? = null,
    val optionalItemName: String? = null,
    val priceAmount: Double = 0.0,
    val bookingInfoPic: String? = null,
    val bookingInfoBackgroundPic: String? = null,
    val reservationProtocolName: String? = null,
    val reservationProtocolUrl: String? = null,
    val reservedNameShow: Int = 1,
    val phoneShow: Int = 1,
    val certificateShow: Int = 1,
    val cityShopShow: Int = 1,
) : Parcelable
