/*
 * Exposes one JavaScript method, getStyleType, under the name "DeviceInfoModule". It always
 * reports the style type 1 through the callback.
 */
package com.lanrifen.nioapp.rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class DeviceInfoModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    val moduleName = "DeviceInfoModule"

    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun getStyleType(successCallback: Callback) {
        // The value is a fixed constant, not read from the device.
        successCallback.invoke(1)
    }
}
