package net.fennora.custom.home.base

import android.content.Context

/** Unit conversion for the home layouts: dp values of the layout specs to pixels of this screen. */
object DisplayUtil {
    /** dp to pixels, rounded to the nearest pixel. */
    fun dpTopx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
