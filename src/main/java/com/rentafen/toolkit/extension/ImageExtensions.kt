package com.rentafen.toolkit.extension

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.bigkoo.imageloader.progress.GlideApp
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.screen.ScreenUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File
import java.io.IOException

/**
 * Picture loading for Java callers: rounded corners are given in dp.
 */
object ImageExtensions {

    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView?, url: String?, @DrawableRes placeholder: Int = 0) {
        imageView ?: return
        GlideApp.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadRounded(imageView: ImageView?, url: String?, radius: Float) {
        imageView?.load(url, radius)
    }

    @JvmStatic
    fun loadRoundImage(imageView: ImageView?, url: String?, radius: Float) {
        imageView?.load(url, radius)
    }

    @JvmStatic
    fun loadRoundedImage(imageView: ImageView?, url: String?, radius: Float) {
        imageView?.load(url, radius)
    }

    /** Rounded, with the view's current picture kept as placeholder and error picture. */
    @JvmStatic
    fun loadRoundedImageWithDefault(imageView: ImageView?, url: String?, radius: Float) {
        imageView ?: return
        val mRadius = ScreenUtils.dp2px(imageView.context, radius)
        GlideApp.with(imageView)
            .asBitmap()
            .load(url)
            .placeholder(imageView.drawable)
            .error(imageView.drawable)
            .apply(bitmapTransform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(mRadius, 0))))
            .into(imageView)
    }
}

fun ImageView.loadImage(url: String?) {
    GlideApp.with(this).load(url).centerCrop().into(this)
}

/** Center-cropped with rounded corners of radius dp. */
fun ImageView.loadImage(url: String?, radius: Float) {
    load(url, radius)
}

/** A local picture by uri, center-cropped with rounded corners of radius dp. */
fun ImageView.loadImage(uri: Uri?, radius: Float) {
    loadLocal(uri, radius)
}

/** Loads the picture as a bitmap and hands it to [onLoaded] instead of showing it. */
fun ImageView.loadImage(url: String?, onLoaded: (Bitmap) -> Unit) {
    GlideApp.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onLoaded(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

fun loadImageWithRadius(imageView: ImageView, url: String?, radius: Float) {
    imageView.load(url, radius)
}

fun ImageView.loadRoundImage(url: String?, radius: Float) {
    load(url, radius)
}

/** A video or album cover: center-cropped. */
fun ImageView.loadCover(url: String?) {
    GlideApp.with(this).load(url).centerCrop().into(this)
}

private fun toastOnMain(context: Context, message: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}

/** Downloads the picture (or reads the local file) and adds it to the gallery, then toasts the outcome. */
fun Context.saveImageToGallery(context: Context, url: String) {
    val app = context.applicationContext ?: context
    GlideApp.with(app).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Thread {
                val saved = BitmapUtil.saveImageToGallery(app, resource)
                toastOnMain(app, if (saved) "已保存到相册" else "保存失败")
            }.start()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            toastOnMain(app, "保存失败")
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

/** Adds a drawable resource to the gallery as a PNG named [fileName], then toasts the outcome. */
fun Context.saveDrawableResToGallery(@DrawableRes resId: Int, fileName: String) {
    val bitmap = BitmapFactory.decodeResource(resources, resId)
    var saved = false
    if (bitmap != null) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, if (fileName.endsWith(".png")) fileName else "$fileName.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            saved = try {
                contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
            } catch (e: IOException) {
                false
            }
        }
    }
    toastOnMain(this, if (saved) "已保存到相册" else "保存失败")
}

/** Tells the gallery about a picture file already on the device. */
fun Context.notifyInsertImage(file: File) {
    MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("image/*"), null)
    toastOnMain(this, "已保存到相册")
}

/** The picture behind a content or file uri, or null when it cannot be read. */
fun getBitmapFormUri(context: Context, uri: Uri): Bitmap? = try {
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
} catch (e: IOException) {
    null
}

/** The bitmap turned clockwise by [degree] degrees (the same bitmap for 0). */
fun rotateBitmapByDegree(bitmap: Bitmap, degree: Int): Bitmap {
    if (degree % 360 == 0) return bitmap
    val matrix = Matrix().apply { postRotate(degree.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/** The picture laid on a black background, so its transparent parts show black. */
fun dealBackground(bitmap: Bitmap): Bitmap {
    val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(Color.BLACK)
    canvas.drawBitmap(bitmap, 0f, 0f, null)
    return result
}

/** A copy of the drawable shown in grey tones. */
fun Drawable.tintDrawable(): Drawable {
    val copy = mutate()
    copy.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    return copy
}
