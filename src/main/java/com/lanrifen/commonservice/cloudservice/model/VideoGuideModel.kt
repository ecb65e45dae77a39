package com.lanrifen.commonservice.cloudservice.model

/**
 * 视频使用指南
 *
 */
data class VideoGuideModel(
    val total: Int,
    val name: String,
    val videoList: List<VideoModel>,
)
