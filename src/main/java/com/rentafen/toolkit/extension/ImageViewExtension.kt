/*
 * Extension functions on ImageView that start Glide loads from URLs, Uris, file paths, resource
 * ids or bitmaps, each building one request through GlideApp.with and ending with into. Most of
 * them decode as a bitmap and apply a MultiTransformation of CenterCrop followed by a
 * RoundedCornersTransformation, with the radius given in dp and converted to pixels by
 * ScreenUtils.dp2px. The variants differ in which corners are rounded, whether a placeholder,
 * error or fallback image is set, and whether a tenth-size thumbnail is loaded first. Three of
 * them use a custom target to receive the bitmap and handle it themselves instead of letting Glide
 * fill the view.
 */
package com.rentafen.toolkit.extension

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bigkoo.imageloader.progress.GlideApp
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.screen.ScreenUtils
import java.io.File
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.jvm.JvmOverloads

fun ImageView.load(url: String?) {
    GlideApp.with(this)
      .load(url)
      .into(this)
}

/**
 * Center-crops the image to the view's bounds, and resId is shown while the request is pending.
 */
fun ImageView.loadWithDefault(url: String?, @DrawableRes resId: Int = 0) {
    GlideApp.with(this)
      .load(url)
      .placeholder(resId)
      .centerCrop()
      .into(this)
}

fun ImageView.loadGray(url: String?) {
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(RequestOptions.bitmapTransform(GrayscaleTransformation()))
      .into(this)
}

/**
 * Weex 加载图片
 */
fun ImageView.loadWeexUrl(url: String?, @DrawableRes resId: Int = 0) {
    // TextUtils.isEmpty is true for both null and "", so either case loads resId itself instead of
    // a URL. The same image stays as placeholder and error.
    if (!TextUtils.isEmpty(url)) {
        GlideApp.with(this)
          .load(url)
          .placeholder(resId)
          .error(resId)
          .into(this)
    } else {
        GlideApp.with(this)
          .load(resId)
          .placeholder(resId)
          .error(resId)
          .into(this)
    }
}

/**
 * The bitmap is decoded at its original size and is never set on the view; successInvoke alone
 * decides what happens to it.
 */
fun ImageView.loadSuccess(url: String?, successInvoke: (Bitmap) -> Unit = {}) {
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .transition(BitmapTransitionOptions().crossFade(200))
      .into(object : SimpleTarget<Bitmap>(
          Target.SIZE_ORIGINAL,
          Target.SIZE_ORIGINAL) {
        override fun onResourceReady(bitmap: Bitmap,
            transition: Transition<in Bitmap>?) {
            successInvoke(bitmap)
        }
    })
}

/**
 * 加载任意长度大小图片 等比例横版裁剪
 */
fun ImageView.loadMultiPic(
  context: Context, url: String?) {
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .into(object :
          SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
          override fun onResourceReady(bitmap: Bitmap,
              transition: Transition<in Bitmap>?) {
              // Resizes the view to the full screen width and to a height that keeps the bitmap's
              // aspect ratio. For example, a 1000x500 bitmap on a 1080px-wide screen gives
              // 1080x540.
              val layoutParams = this@loadMultiPic.layoutParams
              layoutParams.height =
                  (bitmap.height.toFloat() / bitmap.width.toFloat() * ScreenUtils.getScreenWidth(
                      context)).toInt()
              layoutParams.width = ScreenUtils.getScreenWidth(context)
              this@loadMultiPic.layoutParams = layoutParams
              // The bitmap is scaled by BitmapUtil.zoomImg to the size the layout params were just
              // given, then set directly on the view.
              val bitmap1 = BitmapUtil.zoomImg(bitmap,
                  layoutParams.width, layoutParams.height)
              this@loadMultiPic.setImageBitmap(bitmap1)
          }
      })
}

fun ImageView.load(url: String?, radius: Float = 0f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // CenterCrop runs before rounding, so the corners are cut on the already cropped bitmap rather
    // than being cropped away afterwards.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0))
    // thumbnail(0.1f) first shows a version at a tenth of the target size, and dontAnimate skips
    // any animation when the full image replaces it.
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

/**
 * Because radius has a default but defaultImageRes does not, skipping radius needs a named
 * argument, e.g. load(url, defaultImageRes = res). The image is used both while loading and on
 * failure.
 */
fun ImageView.load(url: String?, radius: Float = 0f, defaultImageRes: Int) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi =
        MultiTransformation(CenterCrop(),
                            RoundedCornersTransformation(mRadius, 0))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .placeholder(defaultImageRes)
      .error(defaultImageRes)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

/** The same load with the placeholder first and the radius (dp) as a whole number. */
fun ImageView.load(url: String?, defaultImageRes: Int, radius: Int) {
    // Converting the Int radius to Float makes the call resolve to the radius-then-placeholder
    // overload rather than back into this one.
    load(url, radius.toFloat(), defaultImageRes)
}

/**
 * Rounds corners without CenterCrop, so the bitmap is rounded at its decoded shape instead of
 * being cropped to the view first.
 */
fun ImageView.loadWithOutCenterCrop(url: String?, radius: Float = 0f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi =
        MultiTransformation(RoundedCornersTransformation(mRadius, 0))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.loadLocal(path: String, radius: Float = 0f) {
    val uri = when {
        path.startsWith("http") -> {
            Uri.parse(path)
        }
        else -> {
            Uri.fromFile(File(path))
        }
    }
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // 多效果
    val multi =
        MultiTransformation(CenterCrop(),
                            RoundedCornersTransformation(mRadius, 0))
    GlideApp.with(this)
      .asBitmap()
      .load(uri)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.loadLocal(uri: Uri?, radius: Float = 0f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi =
        MultiTransformation(CenterCrop(),
                            RoundedCornersTransformation(mRadius, 0))
    GlideApp.with(this)
      .asBitmap()
      .load(uri)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.load(uri: Uri?) {
    // Passing the Context rather than the view ties the request to that context's lifecycle, not
    // to the view's enclosing fragment or activity.
    GlideApp.with(this.context)
      .load(uri)
      .into(this)
}

fun ImageView.load(@DrawableRes @RawRes resId: Int) {
    GlideApp.with(this.context)
      .load(resId)
      .into(this)
}

fun ImageView.load(@DrawableRes @RawRes resId: Int,
    radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // CornerType.ALL rounds every corner, the same as the two-argument constructor used by the
    // other loaders.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.ALL))
    GlideApp.with(this)
      .asBitmap()
      .load(resId)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.loadTopLeftOther(@DrawableRes @RawRes resId: Int,
  radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // OTHER_TOP_LEFT rounds every corner except the top-left one.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT))
    GlideApp.with(this)
      .asBitmap()
      .load(resId)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.loadTopRightOther(@DrawableRes @RawRes resId: Int,
  radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // OTHER_TOP_RIGHT rounds every corner except the top-right one.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT))
    GlideApp.with(this)
      .asBitmap()
      .load(resId)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}

fun ImageView.loadPicWithTopRadius(url: String?, radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // CornerType.TOP rounds only the two top corners, and unlike the loaders above, no thumbnail
    // is requested.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
      RoundedCornersTransformation.CornerType.TOP))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .into(this)
}

fun ImageView.loadPicWithTopRadius(@DrawableRes @RawRes resId: Int,
  radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
      RoundedCornersTransformation.CornerType.TOP))
    GlideApp.with(this)
      .asBitmap()
      .load(resId)
      .apply(bitmapTransform(multi))
      .into(this)
}

@JvmOverloads
fun ImageView.loadTopRadius(url: String,
    radius: Float,
    defaultImageRes: Int? = null) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
            RoundedCornersTransformation(mRadius, 0,
      RoundedCornersTransformation.CornerType.TOP))
    if (defaultImageRes == null) {
        GlideApp.with(this)
          .asBitmap()
          .load(url)
          .apply(bitmapTransform(multi))
          .into(this)
    } else {
        GlideApp.with(this)
          .asBitmap()
          .load(url)
          .placeholder(defaultImageRes)
          .apply(bitmapTransform(multi))
          .into(this)
    }
}

fun ImageView.loadPicWithLeftRadius(url: String?, radius: Float) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    // CornerType.LEFT rounds only the two left corners.
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.LEFT))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .into(this)
}

/**
 * Rounds all corners except the top-left one, with a default radius of 10 dp.
 */
fun ImageView.loadRadiusShareLeft(url: String?, radius: Float = 10f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .into(this)
}

/**
 * Rounds all corners except the top-right one, with a default radius of 10 dp.
 */
fun ImageView.loadRadiusShareRight(url: String?, radius: Float = 10f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT))
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .apply(bitmapTransform(multi))
      .into(this)
}

fun ImageView.loadIMService(url: String?, radius: Float = 10f,
    placeHolderRes: Int? = null,
    errorRes: Int? = null,
    fallbackRes: Int? = null) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0,
        RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT))

    // Placeholder, error and fallback are each passed only when given. Glide shows the fallback
    // when url is null and the error image when the load fails.
    val requestBuilder = GlideApp.with(this)
      .asBitmap()
      .load(url)
    if (placeHolderRes != null) {
        requestBuilder.placeholder(placeHolderRes)
    }
    if (errorRes != null) {
        requestBuilder.error(errorRes)
    }
    if (fallbackRes != null) {
        requestBuilder.fallback(fallbackRes)
    }
    // override(500, 500) decodes at 500x500 px whatever the view's size, and CenterCrop and
    // rounding then work on that.
    requestBuilder
      .apply(bitmapTransform(multi))
      .override(500, 500)
      .into(this)
}

/**
 * CircleCrop crops the image to a circle that fits its shorter side.
 */
fun ImageView.loadCircle(url: String) {
    GlideApp.with(this)
      .load(url)
      .apply(bitmapTransform(CircleCrop()))
      .into(this)
}

fun ImageView.loadXy(url: String?,
    @DrawableRes defaultImageRes: Int = 0) {
    // SimpleTarget without size arguments asks for the original size, so the full decoded bitmap
    // is set on the view rather than one fitted to it.
    GlideApp.with(this)
      .asBitmap()
      .load(url)
      .placeholder(defaultImageRes)
      .into(object : SimpleTarget<Bitmap>() {
          override fun onResourceReady(resource: Bitmap,
              transition: Transition<in Bitmap>?) {
              this@loadXy.setImageBitmap(resource)
          }
      })
}

fun ImageView.load(bitmap: Bitmap?, radius: Float = 0f) {
    val mRadius = ScreenUtils.dp2px(this.context, radius)
    val multi = MultiTransformation(CenterCrop(),
      RoundedCornersTransformation(mRadius, 0))
    // The in-memory bitmap goes through the same crop, rounding and thumbnail steps as the URL
    // version.
    GlideApp.with(this)
      .load(bitmap)
      .apply(bitmapTransform(multi))
      .thumbnail(0.1f)
      .dontAnimate()
      .into(this)
}
