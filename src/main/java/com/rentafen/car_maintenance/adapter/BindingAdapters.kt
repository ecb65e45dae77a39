/*
 * Data-binding setters that layouts reach through the attribute names in each annotation; most of
 * them skip input that is zero, empty or of the wrong drawable type.
 */
package com.rentafen.car_maintenance.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText
import com.rentafen.car_maintenance.listener.SpaCarControlPressListener
import com.rentafen.car_maintenance.repository.IBletoothSpa
import com.kyleduo.switchbutton.SwitchButton

@BindingAdapter("figures_num")
fun VerificationCodeEditText.figuresNum(num: Int) {
  // A count of zero or less leaves the field's current figure count unchanged.
  if (num > 0) this.setFigures(num)
}

@BindingAdapter("bindLottieFileName")
fun LottieAnimationView.bindLottieFile(fileName: String) {
  if (!TextUtils.isEmpty(fileName)) this.setAnimation(fileName)
}

@BindingAdapter("isSelect")
fun SwitchButton.switchIsSelect(isSelect: Boolean = false) {
  this.isChecked = isSelect
}

/**
 * requireAll means the setter runs only when both attributes are set, and it replaces any touch
 * listener already on the view.
 */
@BindingAdapter(value = ["bindCmd", "bindSpaPressListener"], requireAll = true)
fun View.bindSpaListener(cmd: IBletoothSpa.SpaCommand, listener: SpaCarControlPressListener.SpaViewPressListener) {
  setOnTouchListener(SpaCarControlPressListener(listener, cmd))
}

@BindingAdapter("playWebp")
fun ImageView.bindPlayWebP(needPlay: Boolean?) {
  // Acts only when the current drawable is a WebpDrawable; false or null stops it.
  if (drawable is WebpDrawable) {
    if (needPlay == true) (drawable as WebpDrawable).start()
    else (drawable as WebpDrawable).stop()
  }
}
