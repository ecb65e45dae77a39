/*
 * Holds one point of interest: a required id, optional coordinates, name and address fields, and a
 * mutable isSelect flag, the only field that can change after construction.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PoiInfoModel(
    /**
     * id
     */
    val poiId: String,
    /**
     * 经度
     */
    val poiLongitude: Double? = null,
    /**
     * 纬度
     */
    val poiLatitude: Double? = null,
    /**
     * 名称
     */
    val poiName: String? = null,
    /**
     * 省、直辖市
     */
    val province: String? = null,
    /**
     * 城市名称
     */
    val cityName: String? = null,
    /**
     * 城市编码
     */
    val cityCode: String? = null,
    /**
     * 区县
     */
    val district: String? = null,
    /**
     * 详细地址
     */
    val poiAddress: String? = null,
    /**
     * 区域编码
     */
    val poiAreaCode: String? = null,
    /**
     * 选中状态
     */
    var isSelect: Boolean = false
) : Parcelable
