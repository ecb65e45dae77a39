/*
 * Parcelable flash-sale price holding the points, cash price and payment type, each nullable and
 * defaulting to zero.
 */
package com.dalviren.community.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductSpikesPriceDataBean(var spikeScore: Int? = 0,// 所需积分
                                       var spikePrice: Double? = 0.0,
                                       var payType: Int? = 0
) : Parcelable
