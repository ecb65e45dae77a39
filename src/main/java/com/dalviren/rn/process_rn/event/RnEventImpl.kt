package com.dalviren.rn.process_rn.event

import com.facebook.react.bridge.Arguments
import com.google.gson.Gson
import com.lanrifen.commonservice.rn.IRnProcessEventInterface
import com.dalviren.rn.process_rn.init.PlatformRnManager
import com.dalviren.rn.process_rn.module.sendEvent
import com.dalviren.rn.utils.RnSimpleLog

/**
 * Receives the main process's events and emits them to JS; params is a JSON object text (or null).
 */
class RnEventImpl : IRnProcessEventInterface.Stub() {
    override fun doSomething(eventName: String, params: String?) {
        val context = PlatformRnManager.mCurrentContext
        if (context == null) {
            RnSimpleLog.e("RnEventImpl", "no JS context for event $eventName")
            return
        }
        val map = if (params.isNullOrEmpty()) emptyMap<String, Any?>()
        else Gson().fromJson(params, Map::class.java) as Map<String, Any?>
        context.sendEvent(eventName, Arguments.makeNativeMap(map))
    }
}
