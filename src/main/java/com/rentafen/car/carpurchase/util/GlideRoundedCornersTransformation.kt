package com.rentafen.car.carpurchase.util

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.rentafen.toolkit.utils.TimeAsyncManager

import java.security.MessageDigest

/**
 * Rounds each of the four corners by its own radius, in pixels, applied to the incoming bitmap.
 */
class GlideRoundedCornersTransformation(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float
) :
    BitmapTransformation() {

    /** Top corner radii given as whole pixels (as ScreenUtils.dp2px gives them). */
    constructor(topLeft: Int, topRight: Int, bottomRight: Float, bottomLeft: Float) :
            this(topLeft.toFloat(), topRight.toFloat(), bottomRight, bottomLeft)

    private val ID = "com.bumptech.glide.load.resource.bitmap.GlideRoundedCornersTransformation"
    private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)

    // The current time is mixed into the key, so each call yields a different cache key
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Only the low 8 bits of the truncated millis are appended, so keys repeat in cycles
        // rather than being unique every call.
        messageDigest.update(ID_BYTES + (TimeAsyncManager.getCurrentTimeMillis().toInt()).toByte())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are ignored; the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft)
    }

    override fun equals(other: Any?): Boolean {
        // Two instances compare equal only when all four radii match, so
        // memory-cache lookups keep different radii apart.
        return other is GlideRoundedCornersTransformation && other.topLeft == topLeft &&
                other.topRight == topRight && other.bottomRight == bottomRight && other.bottomLeft == bottomLeft
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }
}
