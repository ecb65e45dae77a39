/*
 * A white spinner image view built around a ProgressDrawable. start shows it and runs the
 * animation. stop makes it INVISIBLE and halts the animation.
 */
package com.rentafen.car_maintenance.view.custom.loading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrifen.commonui.loading.ProgressDrawable

class LoadingWhiteView : AppCompatImageView {


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val drawable = ProgressDrawable()
        drawable.setColor(Color.WHITE)
        setImageDrawable(drawable)
    }


    fun start() {
        visibility = VISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        } else {
            // Fallback spin of 36000 degrees over 100000 ms, one turn per second.
            animate().rotation(360 * 100f).duration = 100000L
        }
    }

    fun stop() {
        visibility = INVISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            // Calls stop only when the drawable is actually running.
            if ((drawable as Animatable).isRunning) {
                (drawable as Animatable).stop()
            }
        } else {
            // A zero duration returns the rotation to 0 at once.
            animate().rotation(0f).duration = 0
        }
    }
}
