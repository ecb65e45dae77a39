/*
 * Starts album image selection from JavaScript, passing the maximum count to
 * ReactExtension.executeCommand together with the JS callback.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RCTImageSelectModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "RCTImageSelectModule"
    val TAG = "ReactNativeModule==>"

    override fun getName(): String {
        return moduleName
    }

    //  相册选择图片
    @ReactMethod
    fun getImageList(maxSize: Int, successCallback: Callback) {
        // maxSize is sent as a quoted string, so 9 becomes {"maxSize":"9"}.
        val data = "{\"maxSize\":\"$maxSize\"}"
        ReactExtension.executeCommand("getImageList", data, successCallback)
    }


}
