/*
 * A Glide bitmap transformation that rounds each of the four corners with its own radius. The
 * drawing is done by TransformationUtils.roundedCorners, which takes bitmaps from the pool. Two
 * instances compare equal when all four radii match.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

/**
 * 制作圆角
 * @param topLeft          改变左上角
 * @param topRight         改变右上角
 * @param bottomRight      改变右下角
 * @param bottomLeft       改变左下角
 */
class GlideRoundedCornersTransformation(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float
) : BitmapTransformation() {
    /** Radii in whole pixels, as ScreenUtils.dp2px gives them. */
    constructor(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) :
            this(topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())

    /**
     * Besides feeding the disk cache key, this string is also the only input to hashCode.
     */
    private val ID = "com.bumptech.glide.load.resource.bitmap.GlideRoundedCornersTransformation"
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // toInt().toByte() keeps only the low 8 bits of the clock, so the bytes fed to the digest
        // can change from one call to the next.
        messageDigest.update(ID_BYTES + System.currentTimeMillis().toInt().toByte())
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are not used, so the output keeps the size of toTransform.
        return TransformationUtils.roundedCorners(
            pool, toTransform,
            topLeft, topRight, bottomRight, bottomLeft
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideRoundedCornersTransformation && other.topLeft == topLeft &&
                other.topRight == topRight && other.bottomRight == bottomRight && other.bottomLeft == bottomLeft
    }

    override fun hashCode(): Int {
        // Every instance hashes to the same value, which stays consistent with equals because
        // equal instances share the ID.
        return ID.hashCode()
    }
}
