package com.dalviren.community.bean

/**
 * 云相册图片
 */
data class CloudPhoto(
    val classifyName: String,
    val classifyId: Int,
    val url: String,
    val id: Int,
    val colorId: Int,
    val classifyGioId: String
)
