/*
 * Shrinks ViewPager2 pages as they leave the center: position is clamped to [-1, 1] and mapped
 * linearly between MIN_SCALE and MAX_SCALE. The height is always scaled, and the width only when
 * isFill is set.
 */
package com.lanrifen.commonui.transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class ScaleAlphaPageTransformer : ViewPager2.PageTransformer {
    @JvmField
    val MAX_SCALE = 1.0f
    @JvmField
    val MIN_SCALE = 0.9f
    @JvmField
    var isFill = false

    override fun transformPage(page: View, position: Float) {
        var position = position
        if (position < -1) {
            position = -1f
        } else if (position > 1) {
            position = 1f
        }
        val scale =
            if (position < 0) 1 - Math.abs(position) else {
                1 - Math.abs(position)
            }
        // Position 0.5 gives scale 0.5, so 0.9 + 0.1 * 0.5 = 0.95.
        val tempScale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) / 1 * scale

        if (isFill) {
            page.scaleX = tempScale
        }
        page.scaleY = tempScale
    }
}
