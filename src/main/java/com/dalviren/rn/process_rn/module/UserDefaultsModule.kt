/*
 * Exposes a React Native module named "UserDefaultsModule" whose methods each forward a command
 * string equal to their own name to ReactExtension. Synchronous methods return the string from
 * executeCommandSync straight to JavaScript. Callback methods pass an empty argument and the
 * JavaScript callback to executeCommand, which answers through that callback. The class keeps no
 * state beyond its two constant strings.
 */
package com.dalviren.rn.process_rn.module

import android.os.RemoteException
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UserDefaultsModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up by this exact string through getName, so changing it breaks
     * every JavaScript caller.
     */
    val moduleName = "UserDefaultsModule"
    val TAG: String = "ReactNativeModule==>"

    override fun getName(): String {
        return moduleName
    }

    /**
     * With isBlockingSynchronousMethod, the JavaScript thread waits until executeCommandSync
     * returns, and the call gives the string, or null, directly.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getAuthorization(): String? {
        return ReactExtension.executeCommandSync("getAuthorization")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getCarOrderBaseId(): String? {
        return ReactExtension.executeCommandSync("getCarOrderBaseId")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getBaseURL(): String? {
        return ReactExtension.executeCommandSync("getBaseURL")
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getUserId(): String? {
        return ReactExtension.executeCommandSync("getUserId")
    }

    /**
     * Not blocking, so the JavaScript call returns at once and the phone number comes back only
     * through successCallback.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun getPhoneNumber(successCallback: Callback) {
        ReactExtension.executeCommand("getPhoneNumber", "", successCallback)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getVin(): String? {
        return ReactExtension.executeCommandSync("getVin")
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    @Throws(RemoteException::class)
    fun getVehicleSeries(): String? {
        return ReactExtension.executeCommandSync("getVehicleSeries")
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun getUserCarType(successCallback: Callback) {
        ReactExtension.executeCommand("getUserCarType", "", successCallback)
    }

    @ReactMethod
    @Throws(RemoteException::class)
    fun getNickName(successCallback: Callback) {
        ReactExtension.executeCommand("getNickName", "", successCallback)
    }
    /**
     * It uses the same callback form as the getters, with an empty argument, even though this
     * command is an action rather than a lookup.
     */
    @ReactMethod
    @Throws(RemoteException::class)
    fun disableIM(successCallback: Callback) {
        ReactExtension.executeCommand("disableIM", "", successCallback)
    }
}
