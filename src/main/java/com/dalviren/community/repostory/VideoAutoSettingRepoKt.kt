/*
 * Store key under which the auto-play mode string is read.
 */
package com.dalviren.community.repostory

const val VIDEO_AUTO_PLAY_KEY = "rn_AsyncStore_videoAutoPlay"
