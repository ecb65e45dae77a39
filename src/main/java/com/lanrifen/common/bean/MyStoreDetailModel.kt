/*
 * Describes one store, parcelable so it can be passed between Android components.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Store code and coordinates are optional and default to null; coordinates are kept as strings.
 */
@Parcelize
data class MyStoreDetailModel (
    val cityNumber:String, //城市编号
    val name:String, //门店名称
    val address:String, //门店地址
    val cityName:String,
    val number:String? = null, //门店code
    val lng: String? = null, //门店经度
    val lat: String? = null, //门店纬度
): Parcelable
