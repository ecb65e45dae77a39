/*
 * An image view that draws a ProgressDrawable spinner tinted grey, switched on and off through
 * start and stop. Both methods look at the current drawable: if it is Animatable they run or halt
 * it directly, otherwise they rotate the whole view instead.
 */
package com.lanrifen.commonui.loading

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class LoadingView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        ProgressDrawable().let {
            // As a 32-bit Int, -0x99999a is 0xFF666666, an opaque mid grey.
            it.setColor(-0x99999a)
            setImageDrawable(it)
        }
    }


    fun start() {
        visibility = View.VISIBLE
        val drawable: Drawable = getDrawable()
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        } else {
            // Fallback spin of 100 full turns over 100 seconds, one turn per second, toward an
            // absolute target angle.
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
            // Snapping the angle back to 0 lets a later start spin the full 100 turns again.
            animate().rotation(0f).setDuration(0)
        }
    }

}
