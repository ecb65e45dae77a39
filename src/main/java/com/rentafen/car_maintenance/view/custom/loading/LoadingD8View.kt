/*
 * A spinner image view that shows a ProgressDrawable tinted #D8D8D8. start makes it visible and
 * animates it, and stop hides it while keeping its space. It has only the context-and-attributes
 * constructor, so it is built with an AttributeSet.
 */
package com.rentafen.car_maintenance.view.custom.loading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrifen.commonui.loading.ProgressDrawable

class LoadingD8View : AppCompatImageView {


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val drawable = ProgressDrawable()
        drawable.setColor(Color.parseColor("#D8D8D8"))
        setImageDrawable(drawable)
    }


    fun start() {
        visibility = VISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        } else {
            // Without an Animatable drawable it rotates 100 full turns over 100 seconds.
            animate().rotation(360 * 100f).duration = 100000L
        }
    }

    fun stop() {
        visibility = INVISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            // Only a running drawable is stopped.
            if ((drawable as Animatable).isRunning) {
                (drawable as Animatable).stop()
            }
        } else {
            // Resets the rotation instantly.
            animate().rotation(0f).duration = 0
        }
    }
}
