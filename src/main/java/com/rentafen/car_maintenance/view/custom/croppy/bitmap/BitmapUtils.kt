package com.rentafen.car_maintenance.view.custom.croppy.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.rentafen.car_maintenance.view.custom.croppy.CroppedBitmapData
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /** Longest side, in pixels, an image is decoded at for cropping. */
    private const val MAX_SIZE = 2048

    /**
     * Decodes uri, sampled down by powers of two until its longest side fits MAX_SIZE. Runs when
     * subscribed; an unreadable uri gives a ResizedBitmap with a null bitmap.
     */
    fun resize(uri: Uri, context: Context): Single<ResizedBitmap> = Single.fromCallable {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIZE || bounds.outHeight / sample > MAX_SIZE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        ResizedBitmap(bitmap)
    }

    /**
     * Writes the cropped bitmap to file as PNG when subscribed; fails when there is no bitmap.
     */
    fun saveBitmap(croppedBitmapData: CroppedBitmapData, file: File): Completable = Completable.fromAction {
        val bitmap = croppedBitmapData.croppedBitmap ?: throw IllegalStateException("no cropped bitmap")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
