/*
 * Holds a titled, counted group of short-video items.
 */
package com.dalviren.community.bean

data class VideoShortModel(val total: Int, val name: String, val videoList: List<VideoShort>) {



}
