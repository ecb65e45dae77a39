/*
 * Crops a bitmap to the smallest rectangle that holds every pixel with nonzero alpha, found in one
 * full scan.
 */
package net.fennora.custom.home.utils

import android.graphics.Bitmap
import android.graphics.Color

object BitmapUtil {

    @Suppress("unused")
    fun removeTransparentBorder(bitmap: Bitmap): Bitmap {
        var left = bitmap.width
        var top = bitmap.height
        var right = 0
        var bottom = 0
        for (i in 0 until bitmap.width) {
            for (j in 0 until bitmap.height) {
                if (Color.alpha(bitmap.getPixel(i, j)) != 0) {
                    left = left.coerceAtMost(i)
                    top = top.coerceAtMost(j)
                    right = right.coerceAtLeast(i)
                    bottom = bottom.coerceAtLeast(j)
                }
            }
        }
        // A fully transparent bitmap leaves left at width and right at 0, so it is returned
        // unchanged.
        if (right < left || bottom < top) return bitmap
        // Bounds are inclusive, so visible columns 2 to 5 give width 4.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

}
