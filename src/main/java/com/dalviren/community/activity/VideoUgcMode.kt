package com.dalviren.community.activity

/**
 * 视频UGC页面模式
 * USER: 视频UGC中的用户视频列表
 * COLLECT:视频收藏中视频列表
 * SINGLE: 根据Id获取单个视频
 * */
enum class VideoUgcMode(val value: String) {
    /**
     * Empty value, distinct from the named list and single-video modes.
     */
    DEFAULT(""),
    USER("user"),
    COLLECT("collect"),
    SINGLE("single")
}
