package com.rentafen.car_maintenance.view.wiget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrifen.commonui.loading.ProgressDrawable

/**
 * Spinner shown on a car control button while its command is in flight: start() shows it and
 * spins, stop() stops the spin and hides it.
 */
class CarLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageDrawable(ProgressDrawable())
    }

    fun start() {
        visibility = VISIBLE
        (drawable as? Animatable)?.start()
    }

    fun stop() {
        (drawable as? Animatable)?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
        visibility = INVISIBLE
    }
}
