/*
 * Answers JavaScript queries for authorization, car order base id, user id and VIN through
 * callbacks. Each method returns a fixed literal rather than stored data.
 */
package com.lanrifen.nioapp.rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UserDefaultsModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "UserDefaultsModule"

    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun getAuthorization(successCallback: Callback) {
        // A React Native Callback may be invoked only once, so each method calls it a single time
        // with its value.
        successCallback.invoke("")
    }

    @ReactMethod
    fun getCarOrderBaseId(successCallback: Callback) {
        successCallback.invoke("111")
    }

    @ReactMethod
    fun getUserId(successCallback: Callback) {
        successCallback.invoke("1111")
    }

    @ReactMethod
    fun getVin(successCallback: Callback) {
        successCallback.invoke("111")
    }
}
