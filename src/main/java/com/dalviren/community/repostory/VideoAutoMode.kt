package com.dalviren.community.repostory

/**
 * Values are matched by name against strings stored in settings.
 */
enum class VideoAutoMode {
    // 视频自动播放配置
    ALL, // 开启
    WIFI, // 仅 wifi
    CLOSE // 关闭
}
