/*
 * Opens a planner dialog from JavaScript. It wraps three strings into a JSON object string and
 * passes that to ReactExtension.executeCommand along with the JS callback.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PlannerModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "PlannerModule"

    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun showPlannerDialog(plannerList:String,position:String, userType:String,successCallback: Callback) {
            var params1 = "{"
            // plannerList goes in without quotes, so JS must pass text that is already a JSON
            // value, such as an array; position and userType are quoted.
            params1 += "\"plannerList\":$plannerList,"
            params1 += "\"position\":" + "\"" + position + "\","
            params1 += "\"userType\":" + "\"" + userType + "\""
            params1 += "}"
            ReactExtension.executeCommand("showPlannerDialog", params1, successCallback)
        }
}
