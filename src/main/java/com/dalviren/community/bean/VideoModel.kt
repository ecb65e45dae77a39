/*
 * Describes one video by classification name and ids, video name, cover, URL, numeric id and time
 * string; data-class equality compares all eight fields.
 */
package com.dalviren.community.bean

data class VideoModel(
    val classifyName: String,
    val classifyId: String,
    val videoName: String,
    val videoCover: String,
    val videoUrl: String,
    val id: Int,
    val videoTime: String,
    val classifyGioId: String
)
