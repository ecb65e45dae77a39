/*
 * Reads the video auto-play setting from its MMKV store and maps it to a mode and to a label for
 * display.
 */
package com.dalviren.community.repostory

import com.tencent.mmkv.MMKV

object VideoAutoSettingRepo {

    fun getSettingMode(): VideoAutoMode {
        // A missing or unrecognised value falls back to WIFI.
        val mode = MMKV.mmkvWithID("videoAutoPlay").getString(VIDEO_AUTO_PLAY_KEY, "")
        return when (mode) {
            "ALL" -> VideoAutoMode.ALL
            "WIFI" -> VideoAutoMode.WIFI
            "CLOSE" -> VideoAutoMode.CLOSE
            else -> VideoAutoMode.WIFI
        }
    }

    fun getSettingModeStr(): String {
        val mode = getSettingMode()
        return when (mode) {
            VideoAutoMode.ALL -> "移动网络和 Wi-Fi"
            VideoAutoMode.WIFI -> "仅 Wi-Fi"
            VideoAutoMode.CLOSE -> "关闭"
        }
    }
}
