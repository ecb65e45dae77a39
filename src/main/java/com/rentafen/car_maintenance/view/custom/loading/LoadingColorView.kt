/*
 * An image view that shows a ProgressDrawable, white at first, and recolors it through setColor.
 * start shows the view and runs the drawable's animation. stop sets it INVISIBLE, which keeps its
 * layout space, and halts the animation.
 */
package com.rentafen.car_maintenance.view.custom.loading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrifen.commonui.loading.ProgressDrawable

class LoadingColorView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val drawable = ProgressDrawable()
        drawable.setColor(Color.WHITE)
        setImageDrawable(drawable)
    }

    constructor(context: Context) : this(context,null)
   /**
    * The cast throws if the current drawable is not a ProgressDrawable.
    */
   fun setColor(color:Int){
       val drawable = this.drawable
       (drawable as ProgressDrawable).setColor(color)
       setImageDrawable(drawable)
   }
    fun start() {
        visibility = VISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            drawable.start()
        } else {
            // Fallback rotation: 360 × 100 = 36000 degrees over 100000 ms, one turn per second for
            // 100 seconds.
            animate().rotation(360 * 100f).duration = 100000L
        }
    }

    fun stop() {
        visibility = INVISIBLE
        val drawable = drawable
        if (drawable is Animatable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        } else {
            // A zero duration snaps the rotation straight back to 0.
            animate().rotation(0f).duration = 0
        }
    }
}
