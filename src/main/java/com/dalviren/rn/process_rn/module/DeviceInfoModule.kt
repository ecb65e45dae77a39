/*
 * Gives JavaScript device details. Three synchronous getters return the string from
 * ReactExtension.executeCommandSync directly. The status bar height goes through the
 * callback-based executeCommand. The navigation bar height is computed locally and resolved on a
 * Promise. That height is measured once per module instance and kept in cacheHeight.
 */
package com.dalviren.rn.process_rn.module

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalviren.rn.utils.DisplayHelper

class DeviceInfoModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "DeviceInfoModule"
    val TAG = "ReactNativeModule==>"
    /**
     * -1 means not yet measured; any other value, including 0, is returned as is by
     * getNavMenuHeight.
     */
    var cacheHeight = -1
    override fun getName(): String {
        return moduleName
    }

    /**
     * A blocking synchronous method hands its return value straight to the JS caller, which waits
     * for it.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getStyleType(): String? {
        return ReactExtension.executeCommandSync("getStyleType")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getDeviceId(): String? {
        return ReactExtension.executeCommandSync("getDeviceId")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getDeviceBrand(): String? {
        return ReactExtension.executeCommandSync("getDeviceBrand")
    }

    @ReactMethod
    fun getAndroidStatusBarHeight(successCallback: Callback) {
        ReactExtension.executeCommand("getAndroidStatusBarHeight", "", successCallback)
    }

    @ReactMethod
    fun getAndroidNavigationBarHeight(p: Promise) {
        p.resolve(getNavMenuHeight(reactApplicationContext))
    }

    //  navigationbar--------
    fun getNavMenuHeight(context: Context): Int {
        if (cacheHeight != -1) return cacheHeight
        // The pixel height from DisplayHelper is converted to dp before it is cached and returned.
        cacheHeight =
            DisplayHelper.px2dp(context, DisplayHelper.getNavMenuHeight(context))
        return cacheHeight
    }
}
