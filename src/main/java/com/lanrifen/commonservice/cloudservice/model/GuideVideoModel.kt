/*
 * Parcelable video entry; @Parcelize generates the write and read code from the
 * primary-constructor properties.
 */
package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuideVideoModel(
    val videoUrl: String,
    val videoName: String,
    val videoCover: String,
    val id: Int,
    val videoTime: String,
    val classifyGioId:String
) : Parcelable
