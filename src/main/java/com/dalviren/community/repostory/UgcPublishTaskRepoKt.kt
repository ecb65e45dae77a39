/*
 * Key prefixes that are joined with a user id to name MMKV entries.
 */
package com.dalviren.community.repostory

const val CACHE_KEY_UGC_VIDEO_PUBLISH_TASK = "CACHE_KEY_UGC_VIDEO_PUBLISH_TASK"
const val CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS = "CACHE_KEY_UGC_VIDEO_PUBLISH_STATUS"
