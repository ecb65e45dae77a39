/*
 * Maps animation progress to a damped sine wave that starts at 0, overshoots 1 and settles there;
 * factor sets the period.
 */
package com.lanrifen.commonui.anim

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class SpringInterpolator(val factor: Float) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow(-10.0 * input) * sin((input - factor / 4) * (2 * Math.PI) / factor) + 1).toFloat()
    }
}
