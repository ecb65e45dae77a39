/*
 * Immutable video record with its classify grouping; as a data class, equality compares all eight
 * properties.
 */
package com.lanrifen.commonservice.cloudservice.model

data class VideoModel(
    val classifyName: String,
    val classifyId: String,
    val videoName: String,
    val videoCover: String,
    val videoUrl: String,
    val id: Int,
    val videoTime: String,
    val classifyGioId: String,
)
