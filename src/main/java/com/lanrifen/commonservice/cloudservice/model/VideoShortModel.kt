/*
 * Names a list of VideoShort entries; total is a separate field, not computed from videoList.
 */
package com.lanrifen.commonservice.cloudservice.model

data class VideoShortModel(
    val total: Int,
    val name: String,
    val videoList: List<VideoShort>
)
