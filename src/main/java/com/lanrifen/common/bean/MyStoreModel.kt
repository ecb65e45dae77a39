/*
 * Holds one store's city code, name and address; number and coordinates are optional strings.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code.
 */
@Parcelize
data class MyStoreModel(
    val authorizeCityAdCode: String,
    val offlineExperienceShopName: String,
    val address: String,
    val number: String? = null,
    val longitude: String? = null,
    val latitude: String? = null
) : Parcelable
