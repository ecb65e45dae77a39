package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.app.Activity
import android.view.Gravity
import android.widget.Toast

/**
 * 哨兵/监控页面的居中提示；success 为 false 时在文字前加失败标记
 */
object CustomSentryToast {
    @JvmStatic
    @JvmOverloads
    fun showToast(activity: Activity?, msg: String, success: Boolean = true) {
        if (activity == null || activity.isFinishing) return
        activity.runOnUiThread {
            Toast.makeText(activity.applicationContext, if (success) msg else "✕ $msg", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
    }
}
