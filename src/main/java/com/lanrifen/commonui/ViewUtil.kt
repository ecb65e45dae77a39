/*
 * Static helpers that style a QBadgeView as a dot, text or capped count, and fade a view in or out
 * while updating its visibility and enabled state.
 */
package com.lanrifen.commonui

import android.view.View
import android.view.animation.AlphaAnimation
import q.rorbin.badgeview.QBadgeView

class ViewUtil {
    companion object {
        fun showBadgeView(qBadgeView: QBadgeView) {
            qBadgeView.badgeNumber = -1 // 显示小圆点
            qBadgeView.setShowShadow(false) // 不显示阴影
            qBadgeView.setBadgePadding(3f, true)
        }

        fun hideBadgeView(qBadgeView: QBadgeView) {
            qBadgeView.badgeNumber = 0 // 清除当前角标
            qBadgeView.setBadgePadding(3f, true)
        }

        fun showBadgeView(qBadgeView: QBadgeView, text: String) {
            qBadgeView.badgeText = text // 显示文本
            qBadgeView.setShowShadow(false) // 不显示阴影
            qBadgeView.setBadgePadding(3f, true)
        }

        /**
         * Maps a count to badge text: 0 hides the badge, 42 shows "42", 150 shows "99+", and a
         * negative count sets empty text.
         */
        fun showBadgeView99(qBadgeView: QBadgeView, count: Int) {
            if (count == 0) {
                hideBadgeView(qBadgeView)
                return
            }
            if (count in 1..99) qBadgeView.badgeText = "$count" // 显示文本
            else if (count >= 100) qBadgeView.badgeText = "99+" // 显示文本
            else qBadgeView.badgeText = ""
            qBadgeView.setShowShadow(false) // 不显示阴影
            qBadgeView.setBadgePadding(3f, true)
        }

        fun fadeIn(view: View, startAlpha: Float, endAlpha: Float, duration: Long) {
            // Returns early when already visible, so repeated calls do not restart the animation.
            if (view.visibility == View.VISIBLE) return
            val animation = AlphaAnimation(startAlpha, endAlpha)
            animation.duration = duration
            view.startAnimation(animation)
            view.visibility = View.VISIBLE
        }
        /**
         * One-second fade from transparent to opaque; the view is enabled even when it was already
         * visible and nothing animated.
         */
        fun fadeIn(view: View) { fadeIn(view, 0f, 1f, 1000); view.isEnabled = true }

        fun fadeOut(view: View, startAlpha: Float, endAlpha: Float, duration: Long) {
            if (view.visibility != View.VISIBLE) return
            // Disabled before animating so the view takes no clicks while fading; INVISIBLE keeps
            // its layout space.
            view.isEnabled = false
            val animation = AlphaAnimation(startAlpha, endAlpha)
            animation.duration = duration
            view.startAnimation(animation)
            view.visibility = View.INVISIBLE
        }
        fun fadeOut(view: View) { fadeOut(view, 1f, 0f, 1000); view.isEnabled = true }
    }
}
