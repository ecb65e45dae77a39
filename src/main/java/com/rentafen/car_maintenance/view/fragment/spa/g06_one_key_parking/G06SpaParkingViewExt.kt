package com.rentafen.car_maintenance.view.fragment.spa.g06_one_key_parking

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback

/** One short tick while a parking button is held. */
fun View.startHaptic() = fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)

/** A firmer tick when a parking step has succeeded. */
fun View.successHaptics() = fixPerformHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

/** Shows a (possibly animated) drawable resource through Glide, so GIF/WebP animations play. */
fun ImageView.loadDrawable(@DrawableRes res: Int) {
    Glide.with(this).load(res).into(this)
}
