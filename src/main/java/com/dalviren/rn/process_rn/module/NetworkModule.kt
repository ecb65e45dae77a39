/*
 * Reports network reachability and a clock value to JavaScript. reachabilityStatus maps the
 * integer type from NetWorkUtil onto a fixed set of codes for the callback. ntpTime synchronously
 * returns TimeAsyncManager's millisecond time as a string and falls back to the device clock when
 * that call throws.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.utils.TimeAsyncManager

/**
 * @description:网络相关
 */
class NetworkModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "NetworkModule"
    }

    @ReactMethod
    fun reachabilityStatus(callback: Callback?) {
        try {
            val netWorkType: Int =
                NetWorkUtil.getNetWorkType(currentActivity)
            // Type 1 becomes 2, type 5 becomes 0, type -1 becomes 1, and any other value becomes
            // 3; an exception also reports 0.
            when (netWorkType) {
                1 -> callback?.invoke(2)
                5 -> callback?.invoke(0)
                -1 -> callback?.invoke(1)
                else -> callback?.invoke(3)
            }
        } catch (e: java.lang.Exception) {
            callback?.invoke(0)
            e.printStackTrace()
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun ntpTime(): String? {
        return try {
            "" + TimeAsyncManager.getCurrentTimeMillis()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            "" + System.currentTimeMillis()
        }
    }
}
