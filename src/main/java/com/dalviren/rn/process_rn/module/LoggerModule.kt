/*
 * Receives log calls from JavaScript. Only error-level messages reach native logging: logError
 * writes through RnSimpleLog.e under TAG, logSevere delegates to logError, and the other levels
 * have empty bodies. logErrorReport packs the message and eventId into a map and hands it to
 * ReactExtension.executeCommand1d1 with no callback.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalviren.rn.utils.RnSimpleLog

class LoggerModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return moduleName
    }

    val moduleName = "LoggerModule"
    val TAG = "ReactNativeModule==>"
    @ReactMethod
    fun log(message: String) {
    }

    @ReactMethod
    fun logVerbose(message: String) {
    }

    @ReactMethod
    fun logDebug(message: String) {
    }

    @ReactMethod
    fun logInfo(message: String) {
    }

    @ReactMethod
    fun logWarning(message: String) {
    }

    @ReactMethod
    fun logError(message: String) {
        RnSimpleLog.e(TAG, message)
    }

    @ReactMethod
    fun logSevere(message: String) {
        // Severe messages share the error path, so both appear the same way under TAG.
        logError(message)
    }

    //  错误上报
    @ReactMethod
    fun logErrorReport(message: String, eventId: String) {
        val data = mapOf("message" to message, "eventId" to eventId)
        ReactExtension.executeCommand1d1("logErrorReport", data, null)
    }

}
