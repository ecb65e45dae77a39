package com.dalviren.community.activity

/**
 * Shared top-level timestamp for click debouncing, compared against FAST_CLICK_DELAY_TIME.
 */
var lastClickTime: Long = 0
/**
 * Milliseconds, assuming lastClickTime holds millisecond timestamps.
 */
const val FAST_CLICK_DELAY_TIME = 500 // 快速点击间隔
