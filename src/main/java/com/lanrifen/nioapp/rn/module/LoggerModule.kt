/*
 * Gives JavaScript a set of logging calls under "LoggerModule". Only logError writes anything, to
 * the Android error log with a fixed tag. logSevere forwards to logError, and the other levels
 * accept the message and drop it.
 */
package com.lanrifen.nioapp.rn.module

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class LoggerModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    val TAG = "android LoggerModule==>"
    val moduleName = "LoggerModule"

    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun log(message:String){
    }

    @ReactMethod
    fun logDebug(message:String){
    }

    @ReactMethod
    fun logError(message:String){
        // Every message goes to the error level under the same TAG.
        Log.e("$TAG","$message")
    }

    @ReactMethod
    fun logInfo(message:String){
    }

    @ReactMethod
    fun logSevere(message:String){
        // Severe messages share the error path, so they are logged the same way as logError.
        logError(message)
    }

    @ReactMethod
    fun logVerbose(message:String){
    }

    @ReactMethod
    fun logWarning(message:String){
    }
}
