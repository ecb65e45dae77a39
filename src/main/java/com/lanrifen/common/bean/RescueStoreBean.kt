/*
 * Holds one store as parcelable data: read-only text fields plus a mutable selected flag.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RescueStoreBean(
    var selected: Boolean,

    val address: String?,
    val areaName: String?,
    val distance: String?,
    val lat: String?,
    val lng: String?,
    val name: String?,
    val number: String?
):Parcelable
