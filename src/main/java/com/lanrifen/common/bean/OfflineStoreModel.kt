/*
 * Parcelable store record with three required strings, nullable strings that default to null, and
 * two nullable string lists.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The two URL lists have no defaults, so every caller must pass them, even as null.
 */
@Parcelize
data class OfflineStoreModel(
    val authorizeCityAdCode: String, //城市code
    val shopName: String, //店名
    val experienceAddr: String, //地址
    val distance: String? = null, //距离
    val telephone: String? = null,//电话
    val cover: String? = null, //封面图
    val longitude: String? = null,
    val latitude: String? = null,
    val showCarIconUrlList: List<String>?, //展车
    val testDriveIconUrlList: List<String>?, //试驾车
) : Parcelable
