package com.lanrifen.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 车型信息
 */
@Parcelize
data class CarInfo(
    val name:String,
    val seriesName:String? =null,
    val optionalNames:String,
    val pic:String,
    val defineType:Boolean?
): Parcelable
