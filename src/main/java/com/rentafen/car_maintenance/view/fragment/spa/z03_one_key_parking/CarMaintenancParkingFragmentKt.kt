/*
 * Gives a view haptic feedback, using HapticsUtil.setHaptics on boards reporting sm6150 or when
 * performHapticFeedback returns false.
 */
package com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking

import android.os.Build
import android.view.View
import com.rentafen.toolkit.HapticsUtil

fun View.fixPerformHapticFeedback(constants: Int){ //实现震动反馈,兼容平台差异
    if (Build.BOARD.lowercase() == "sm6150") {
        HapticsUtil.setHaptics()
    } else {
        if (!performHapticFeedback(constants)) {
            HapticsUtil.setHaptics()
        }
    }
}
