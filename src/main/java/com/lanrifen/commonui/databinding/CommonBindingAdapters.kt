package com.lanrifen.commonui.databinding

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.commonui.listener.ViewBundsClickListener
import com.lanrifen.commonui.textbannerlibrary.TextBannerView
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.IBaseCustomView
import java.util.WeakHashMap

/*
 * Binding adapters the data-binding classes of the car parts call.
 */

fun goneUnless(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

fun invisibleUnless(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
}

fun enableUnLess(view: View, enable: Boolean?) {
    view.isEnabled = enable == true
}

fun selectView(view: View, select: Boolean?) {
    view.isSelected = select == true
}

fun backgroundDrawableRes(view: View, resId: Int) {
    if (resId != 0) view.setBackgroundResource(resId) else view.background = null
}

fun setTopMargin(view: View, margin: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    view.layoutParams = params
}

fun setBottomMargin(view: View, margin: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = margin
    view.layoutParams = params
}

fun bindCompoundDrawablesWithIntrinsicBounds(view: TextView, left: Int, top: Int, right: Int, bottom: Int) {
    view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/** Loads the url; [radius] (dp) rounds the corners. */
fun bindImageView(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?, radius: Float?) {
    var options = RequestOptions()
    if (placeholder != null) options = options.placeholder(placeholder)
    if (error != null) options = options.error(error)
    if (radius != null && radius > 0) {
        val px = (radius * view.resources.displayMetrics.density + 0.5f).toInt()
        options = options.transform(RoundedCorners(px))
    }
    Glide.with(view).load(url).apply(options).into(view)
}

/** Plays the Lottie file of that name from the assets. */
fun bindFile(view: LottieAnimationView, fileName: String?) {
    if (fileName.isNullOrEmpty()) return
    view.setAnimation(fileName)
    view.playAnimation()
}

fun bindList(view: TextBannerView, list: List<String>?) {
    view.setDatas(list)
    view.startViewAnimator()
}

/** Binds data and click listener into a custom view; nothing happens while the data is null. */
fun <T> bindCustomView(view: IBaseCustomView<T>, data: T?, listener: CustomViewClickListener?) {
    if (data == null) return
    view.setCustomViewClickListener(listener)
    view.bindData(data, (view as? View)?.findViewTreeLifecycleOwner())
}

private val boundWatchers = WeakHashMap<EditText, TextWatcher>()

/** Keeps one text watcher on the field: a new one replaces the one bound before. */
fun editTextViewonChange(view: EditText, watcher: TextWatcher?) {
    boundWatchers.remove(view)?.let { view.removeTextChangedListener(it) }
    if (watcher != null) {
        boundWatchers[view] = watcher
        view.addTextChangedListener(watcher)
    }
}

/** Reports taps on the start (left) and end (right) drawables of the field. */
@SuppressLint("ClickableViewAccessibility")
fun bindBoundsClick(view: EditText, listener: ViewBundsClickListener?) {
    if (listener == null) {
        view.setOnTouchListener(null)
        return
    }
    view.setOnTouchListener { v, event ->
        if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
        val drawables = (v as TextView).compoundDrawables
        val start = drawables[0]
        val end = drawables[2]
        if (start != null && event.x <= v.paddingLeft + start.bounds.width()) {
            listener.clickStart()
            return@setOnTouchListener true
        }
        if (end != null && event.x >= v.width - v.paddingRight - end.bounds.width()) {
            listener.clickEnd()
            return@setOnTouchListener true
        }
        false
    }
}
