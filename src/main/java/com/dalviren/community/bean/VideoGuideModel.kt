/*
 * Groups VideoModel entries under a name with a total, which is its own field and not computed
 * from videoList.
 */
package com.dalviren.community.bean

data class VideoGuideModel(
    val total: Int,
    val name: String,
    val videoList: List<VideoModel>
)
