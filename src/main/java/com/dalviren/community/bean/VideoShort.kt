package com.dalviren.community.bean

/**
 * 短视频item的时候需要的视频model
 */
data class VideoShort(val videoName: String, val videoUrl: String, val videoTime: String
                      , val id: Int, val classifyGioId: String, val videoCover: String) {

}
