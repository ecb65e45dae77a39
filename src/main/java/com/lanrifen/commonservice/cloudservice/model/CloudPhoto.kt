package com.lanrifen.commonservice.cloudservice.model

/**
 * 类描述：云相册 相片
 */
data class CloudPhoto(
    val classifyName: String,
    val classifyId: Int,
    val url: String,
    val id: Int,
    val colorId: Int,
    val classifyGioId: String
)
