package com.lanrifen.commonui

import android.view.View

class ViewAnimUtils {
    companion object {
        /** Shows [view] while its alpha goes from [from] to [to]. */
        fun fadeIn(view: View?, from: Float, to: Float, duration: Long) {
            view ?: return
            view.animate().cancel()
            view.alpha = from
            view.visibility = View.VISIBLE
            view.animate().alpha(to).setDuration(duration).setListener(null).start()
        }

        /** Takes [view]'s alpha from [from] to [to], then hides it. */
        fun fadeOut(view: View?, from: Float, to: Float, duration: Long) {
            view ?: return
            if (view.visibility != View.VISIBLE) return
            view.animate().cancel()
            view.alpha = from
            view.animate().alpha(to).setDuration(duration).withEndAction { view.visibility = View.GONE }.start()
        }
    }
}
