/*
 * Forwards analytics calls from JavaScript to GrowingIOHelper, either as tracked events with a
 * number or JSON payload, or as page variables attached to the current activity. The methods that
 * take a JSON string parse it with org.json first; if parsing fails they log the error and send
 * nothing.
 */
package com.dalviren.rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.growingio.GrowingIOHelper
import org.json.JSONObject

class GrowingIOModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {


    /**
     * Tag for the error logs written when a JSON payload fails to parse.
     */
    val TAG = "xyz-appShare"
    val moduleName = "GrowingIOModule"

    @ReactMethod
    fun trackValue(eventId: String, value: Number?) {
        // A null value is passed through to the helper unchanged.
        GrowingIOHelper.track(eventId, value)
    }

    @ReactMethod
    fun track(eventId: String, jsonString: String) {
        try {
            // Malformed input such as abc makes JSONObject throw, so the event is dropped and the
            // log line records eventId and the raw string.
            val document = JSONObject(jsonString)
            GrowingIOHelper.track(eventId, document)
        } catch (e: Exception) {
            CommonSimpleLog.e(TAG, "$eventId track: $jsonString is Error:${e.message}", "flyme")
        }
    }

    @ReactMethod
    fun trackCurrentPageNumber(eventId: String, value: Number) {
        // currentActivity is passed as is, even when no activity is attached.
        GrowingIOHelper.setPageVariable(currentActivity, eventId, value)
    }

    @ReactMethod
    fun trackCurrentPageString(eventId: String, value: String) {
        GrowingIOHelper.setPageVariable(currentActivity, eventId, value)
    }

    @ReactMethod
    fun trackCurrentPage(jsonString: String) {
        try {
            val document = JSONObject(jsonString)
            // Every key in the parsed object is handed over together as page variables.
            GrowingIOHelper.setPageVariable(currentActivity, document)
        } catch (e: java.lang.Exception) {
            CommonSimpleLog.e(TAG, "trackCurrentPage: $jsonString is Error:${e.message}", "flyme")
        }
    }


    override fun getName(): String {
        return moduleName
    }


}
