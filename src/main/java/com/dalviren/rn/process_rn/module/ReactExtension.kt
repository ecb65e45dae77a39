/*
 * Passes commands from the React Native bridge modules to RnProcessCommandDispatcher.sInstance,
 * always turning the parameters into a JSON object string first. Blank or missing parameters
 * become "{}", so the dispatcher always gets some JSON text, and map parameters are serialised
 * with the shared gson instance. The two async entry points return true without waiting on the
 * dispatcher, while executeCommandSync returns whatever string the dispatcher gives back.
 */
package com.dalviren.rn.process_rn.module

import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.lanrifen.common.utils.CommonSimpleLog
import com.google.gson.Gson
import com.dalviren.rn.process_rn.RnProcessCommandDispatcher
import kotlin.ReplaceWith

object ReactExtension {
    @JvmField
    val TAG = "ReactExtension"


    /**
     * An empty string becomes "{}" and any other string is passed on unchanged, so callers build
     * the JSON text themselves. The annotation points callers to executeCommand1d1.
     */
    @Deprecated("params需要为字符串",ReplaceWith("ReactExtension.executeCommand1d1(commandName,params,callBack)"))
    fun executeCommand(commandName: String, params: String, callBack: Callback? = null): Boolean {
        var realParams = params
        if (TextUtils.isEmpty(params)){
            realParams = "{}"
        }
        RnProcessCommandDispatcher.sInstance.executeCommand(commandName, realParams, callBack)
        return true
    }

    fun executeCommand1d1(commandName: String, params: Map<String, Any?>?, callBack: Callback? = null): Boolean {
        // A null or empty map gives "{}", and mapOf("code" to 5) gives {"code":5}.
        val realParams = if (params == null || params.isEmpty()) "{}" else gson.toJson(params)
        CommonSimpleLog.d(TAG, "executeCommand:${commandName},${realParams} ", "flyme")
        RnProcessCommandDispatcher.sInstance.executeCommand(commandName, realParams, callBack)
        return true
    }

    fun executeCommandSync(commandName: String, params: Map<String, Any?>? = null): String? {
        val realParams = if (params == null || params.isEmpty()) "{}" else gson.toJson(params)
        CommonSimpleLog.d(TAG, "executeCommandSync:${commandName},${realParams} ", "flyme")
        return RnProcessCommandDispatcher.sInstance.executeCommandSync(commandName, realParams)
    }

    @JvmField
    val gson = Gson()
}
