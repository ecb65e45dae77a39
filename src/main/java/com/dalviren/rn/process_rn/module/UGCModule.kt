/*
 * Gives React Native JavaScript a native module named UGCModule that forwards video UGC status,
 * retry and delete actions as commands with the same names through ReactExtension.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UGCModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "UGCModule"

    override fun getName() = moduleName

    val TAG = "ReactNativeModule==>"



    @ReactMethod
    fun queryVideoUgcStatus(successCallback:Callback) {
        // The empty params string is replaced with "{}" before dispatch.
        ReactExtension.executeCommand("queryVideoUgcStatus", "",
            callBack = successCallback
        )
    }

    @ReactMethod
    fun retryVideoUGC(id:String?) {
        // id is written without quotes, so "42" gives {"id":42} and null gives {"id":null}.
        ReactExtension.executeCommand("retryVideoUGC", """{"id":$id}""")
    }

    @ReactMethod
    fun deleteVideoUGC(id:String?) {
        ReactExtension.executeCommand("deleteVideoUGC",  """{"id":$id}""")
    }



}
