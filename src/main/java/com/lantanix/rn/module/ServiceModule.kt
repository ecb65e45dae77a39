/*
 * Registers a React Native module named ServiceModule that exposes visionUpToTop, which JavaScript
 * calls with one Int flag.
 */
package com.lantanix.rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ServiceModule(reactContext:ReactApplicationContext?):ReactContextBaseJavaModule(reactContext){

    override fun getName(): String {
        return "ServiceModule"
    }

    @ReactMethod
    public fun visionUpToTop(flag:Int){
    }
}
