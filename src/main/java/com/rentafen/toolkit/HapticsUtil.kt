/*
 * Sends haptic feedback through an IHaptics implementation, which is built on first access and
 * only on EMUI, and otherwise falls back to a throttled VibrateHelp.vSimple call.
 */
package com.rentafen.toolkit

import android.content.Context
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.app.OSUtils
import com.rentafen.toolkit.app.VibrateHelp
import com.rentafen.toolkit.haptics.HuaWeiHapticsIMpl
import com.rentafen.toolkit.haptics.IHaptics
import com.rentafen.toolkit.utils.TimeAsyncManager
import kotlin.jvm.JvmStatic

object HapticsUtil {
    private var lastHapticsTime: Long = 0
    private var context: Context? = null
    private var haptics: IHaptics? = null

    @JvmStatic
    fun setHaptics() {
        if (null != haptics) {
            // A false return from the implementation also triggers the fallback.
            if (!haptics!!.setHaptics()) hapticsDefault()
        } else {
            hapticsDefault()
        }
    }

    fun hapticsDefault() {
        // Skip if the previous vibration was less than 50 ms ago
        if (TimeAsyncManager.getCurrentTimeMillis() - lastHapticsTime < 50) return
        // Example: with the stamp at 1000, a call at 1040 returns early, while one at 1050
        // vibrates and moves the stamp to 1050.
        lastHapticsTime = TimeAsyncManager.getCurrentTimeMillis()
        VibrateHelp.vSimple(context, 30)
    }

    fun getIHapticsImpl(): IHaptics? {
        if (OSUtils.isEmui()) {
            return HuaWeiHapticsIMpl(context)
        }
        return null
    }

    init {
        context = AppInfoManager.getInstance().context
        // Runs after context is assigned, because getIHapticsImpl passes context on.
        haptics = getIHapticsImpl()
    }
}
