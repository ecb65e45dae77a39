/*
 * Parcelable color option; only selectStatus is var, so selection state can change in place.
 */
package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlbumColor(
    var selectStatus: Int,
    val pic: String,
    val minorPic: String,
    val colorId: Int,
) : Parcelable
