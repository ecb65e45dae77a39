/*
 * Parcelable album with a typeName, a mutable isSelected flag and an item list that is null when
 * omitted.
 */
package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassRoomVideoAlbumModel(val typeName: String, var isSelected: Boolean, val list: List<ClassRoomVideoItemModel>? = null) : Parcelable
