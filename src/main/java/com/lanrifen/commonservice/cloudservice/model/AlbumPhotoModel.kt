/*
 * Immutable Parcelable photo record tying a url and id to a colorId and classifyGioId.
 */
package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlbumPhotoModel(
    val url: String,
    val id: Int,
    val colorId: Int,
    val classifyGioId: String
) : Parcelable
