/*
 * Parcelable holder of two integer codes and a non-null banner image URL.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LotteryStatusModel(
    val showType: Int,
    val bannerImgUrl: String,
    val lotteryStatus: Int
) : Parcelable
