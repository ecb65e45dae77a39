/*
 * The same start and stop logic as the grey loading view, with the ProgressDrawable tinted white
 * instead. Each method handles an Animatable drawable directly and otherwise rotates the view; the
 * visibility change happens first in both cases.
 */
package com.lanrifen.commonui.loading

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class LoadingWhiteView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {


    init {
        ProgressDrawable().let {
            // As a 32-bit Int, -0x000001 is 0xFFFFFFFF, opaque white.
            it.setColor(-0x000001)
            setImageDrawable(it)
        }
    }


    fun start() {
        visibility = View.VISIBLE
        val drawable: Drawable = getDrawable()
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        } else {
            // Rotation is absolute: 36000 degrees over 100 seconds, so a start made at that angle
            // without stop adds no spin.
            animate().rotation(100f * 360f).setDuration(100000L)
        }
    }

    fun stop() {
        visibility = View.INVISIBLE
        val drawable: Drawable = getDrawable()
        if (drawable is Animatable) {
            if ((drawable as Animatable).isRunning) {
                (drawable as Animatable).stop()
            }
        } else {
            // Resets the angle to 0 at once so the next start animates from zero.
            animate().rotation(0f).setDuration(0)
        }
    }

}
