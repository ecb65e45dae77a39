/*
 * Builds a React Native fragment for a screen by packing launch options into a Bundle. The options
 * are the screen type, the stack flag, a height in dp, and any caller params copied according to
 * their runtime type. The fragment always uses the component name "LantaNix".
 */
package com.dalviren.rn

import android.os.Bundle
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.RealScreen
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.rn.fragment.BaseReactFragment
import com.dalviren.rn.fragment.DalvirenReactFragment

object ReactNativeFragmentFactory {
    fun createRNFragment(
        screenEnum: ScreenEnum,
        useStack: Boolean = true,
        params: Map<String, Any>? = null
    ): BaseReactFragment {
        val bundle = Bundle()
        bundle.putInt("type", screenEnum.screenType)
        bundle.putBoolean("useStack", useStack)
        CommonSimpleLog.i("createRNFragment", "useStack:$useStack", "zhiqiang")
        // Usable height in dp, reduced by 60 dp
        val height = RealScreen.height
        // When RealScreen.height is 0, the device pixel height from ScreenUtils for the
        // application instance is used instead.
        if (height != 0) {
            // Example: px2dp returns 800.7, so 800.7 − 60 = 740.7; toInt truncates this to 740,
            // and adding 1 gives 741.
            bundle.putInt("height", (DpPxUtil.px2dp(height) - 60).toInt() + 1)
        } else {
            bundle.putInt(
                "height",
                (DpPxUtil.px2dp(
                    ScreenUtils.getPixelsHeight(
                        BaseApplication.getInstance()
                    )
                ) - 60).toInt() + 1
            )
        }
        // Null params adds nothing. A param named type, useStack or height replaces the value set
        // above, because put overwrites the existing key.
        if (params != null) {
            for (key in params.keys) {
                val value = params[key]
                if (value is String) {
                    bundle.putString(key, value)
                } else if (value is Int) {
                    // The is-check has already proved the value non-null, so the nullable cast and
                    // !! cannot fail here or in the branches below.
                    bundle.putInt(key, (value as Int?)!!)
                } else if (value is Double) {
                    bundle.putDouble(key, (value as Double?)!!)
                } else if (value is Long) {
                    bundle.putLong(key, (value as Long?)!!)
                } else if (value is Float) {
                    bundle.putFloat(key, (value as Float?)!!)
                } else if (value is Boolean) {
                    bundle.putBoolean(key, (value as Boolean?)!!)
                } else if (value is Bundle) {
                    bundle.putBundle(key, value)
                } else {
                    // Any other type throws. For a null value, value!! throws NullPointerException
                    // before this message is built.
                    throw RuntimeException("startRnActivity: $key,不支持的类型:" + value!!.javaClass.simpleName)
                }
            }
        }

        // The Bundle becomes the launch options passed to the React component.
        return DalvirenReactFragment.Builder()
            .setComponentName("LantaNix")
            .setLaunchOptions(bundle)
            .build()
    }
}
