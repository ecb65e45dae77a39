package com.rentafen.car.charging.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * FileName: PicShowModel
 * Description: 用户勾选展示图片类
 */
@Parcelize
data class PicShowModel(
    val url: String? = null,
    val isLeftPic: Boolean, //是左边图片
    val drawableRes: Int? = null //只有需要直接使用此图片的时候才是用此字段,一般情况下使用url
) : Parcelable
