/*
 * Parcelable dealer record holding code, name, address and distance as strings, with longitude and
 * latitude optional and null by default.
 */
package com.lanrifen.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarStoreModel(val dealerCode: String, val dealerName: String, val dealerAddress: String, val distance: String, val longitude: String? = null, val latitude: String? = null) : Parcelable
