/*
 * Immutable video entry without classify name or id, held in VideoShortModel's videoList.
 */
package com.lanrifen.commonservice.cloudservice.model

data class VideoShort(
    val videoName: String,
    val videoUrl: String,
    val videoTime: String,
    val id: Int,
    val classifyGioId: String,
    val videoCover: String
)
