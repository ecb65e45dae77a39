package com.rentafen.car_maintenance.view.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.rentafen.car_maintenance.R

/**
 * 加载中图标，startAnim 后持续旋转，setAnimatorCancel 停止
 */
class LoadingRotationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var animator: ObjectAnimator? = null

    init {
        if (drawable == null) setImageResource(R.drawable.ac_icon_loading)
    }

    fun startAnim() {
        if (animator?.isRunning == true) return
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun setAnimatorCancel() {
        animator?.cancel()
        animator = null
        rotation = 0f
    }

    override fun onDetachedFromWindow() {
        setAnimatorCancel()
        super.onDetachedFromWindow()
    }
}
