package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 类描述：云相册 相册
 */
@Parcelize
data class CloudPhotoAlbumModel(
    val classifyName: String,
    val classifyId: Int,
    val colorList: List<AlbumColor>? = null,
    val list: List<AlbumPhotoModel>? = null,
) : Parcelable
