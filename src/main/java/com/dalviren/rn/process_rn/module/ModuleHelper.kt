/*
 * Adds sendEvent to any ReactContext, pushing a named event with a WritableMap payload to
 * JavaScript listeners through RCTDeviceEventEmitter.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

fun ReactContext.sendEvent(eventName: String, params: WritableMap) {
    this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit(eventName, params)
}
