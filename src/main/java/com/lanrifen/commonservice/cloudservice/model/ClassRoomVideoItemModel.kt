package com.lanrifen.commonservice.cloudservice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 类描述：课堂视频item
 */
@Parcelize
data class ClassRoomVideoItemModel(
    val id: Int,
    val title: String,
    val coverImage: String, //课堂视频封面地址
    val materialType: String?,
    val videoUrl: String?, //视频地址
    val videoTime: String?, //视频时长
    val fileUrl: String?, //文件地址
) : Parcelable
