package com.dalviren.rn.utils

import android.content.Context

/** Screen sizes the RN side asks for. */
object DisplayHelper {
    @JvmStatic
    fun px2dp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()

    /** Height of the system navigation bar in px, 0 when the system declares none. */
    @JvmStatic
    fun getNavMenuHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
