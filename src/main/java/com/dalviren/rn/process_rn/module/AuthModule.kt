/*
 * Bridges five authentication actions from JavaScript to ReactExtension.executeCommand. Each
 * passes the action's name as the command, an empty parameter string, and the JS callback
 * unchanged. The module holds no state and builds no result of its own; whatever reaches the
 * callback comes from executeCommand.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AuthModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "AuthModule"
    }

    @ReactMethod
    fun getAccessToken(successCallback: Callback) {
        ReactExtension.executeCommand("getAccessToken", "", successCallback)
    }

    @ReactMethod
    fun refreshAccessToken(successCallback: Callback) {
        // Same shape as getAccessToken; only the command name differs.
        ReactExtension.executeCommand("refreshAccessToken", "", successCallback)

    }

    @ReactMethod
    fun logout(successCallback: Callback) {
        ReactExtension.executeCommand("logout", "", successCallback)
    }

    @ReactMethod
    fun getLoginStatus(successCallback: Callback) {
        ReactExtension.executeCommand("getLoginStatus", "", successCallback)
    }

    @ReactMethod
    fun loginAuth(successCallback: Callback) {
        ReactExtension.executeCommand("loginAuth", "", successCallback)
    }
}
