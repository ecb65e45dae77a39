/*
 * Exposes toast, dialog, picker and loading commands to React Native JavaScript. Each method turns
 * its arguments into a payload and hands it to ReactExtension under a command name. Most methods
 * build a JSON string inline, while dialog passes a map through executeCommand1d1. Methods that
 * receive a Callback forward it so a result can reach JavaScript later. The module keeps no state
 * between calls, so they can be made in any order.
 */
package com.dalviren.rn.process_rn.module

import android.util.Log
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import java.util.HashMap
import org.json.JSONObject

class ToastModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Returned by getName, this is the key JavaScript uses to look the module up in NativeModules.
     */
    val moduleName = "ToastModule"

    override fun getName() = moduleName

    val TAG = "ReactNativeModule==>"

    val DURATION_SHORT_KEY = "SHORT"
    val DURATION_LONG_KEY = "LONG"

    /**
     * Exported to JavaScript as constants, so scripts can pass SHORT (0) or LONG (1) as the
     * duration argument of make.
     */
    override fun getConstants(): MutableMap<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()
        constants[DURATION_SHORT_KEY] = 0
        constants[DURATION_LONG_KEY] = 1
        return constants
    }

    @ReactMethod
    fun make(message: String, duration: Int) {
        // JSONObject.quote escapes the message and wraps it in quotes, so the message He said "hi"
        // with duration 1 becomes {"message":"He said \"hi\"","duration":1}.
        ReactExtension.executeCommand("make",
            """{"message":${JSONObject.quote(message)},"duration":$duration}""",
            null
        )
    }
    @ReactMethod
    fun makeDefault(message: String) {
        ReactExtension.executeCommand("makeDefault",
            """{"message":${JSONObject.quote(message)}}""",
            null
        )
    }

    @ReactMethod
    fun dialog(
        title: String?,
        message: String?,
        confirmText: String? = "确认",
        cancelText: String? = "取消",
        callBack: Callback
    ) {
        // The arguments go as a map rather than a JSON string, so a null title or message is kept
        // as a null map value.
        ReactExtension.executeCommand1d1("dialog",
            mapOf("title" to title,
                "message" to message,
                "confirmText" to confirmText,
                "cancelText" to cancelText), callBack)
    }

    @ReactMethod
    fun timeHourMinuteSelecter(title: String, startTime: String, callBack: Callback) {
        ReactExtension.executeCommand("timeHourMinuteSelecter",
            """{"title":"$title","startTime":"$startTime"}""",callBack)
    }

    @ReactMethod
    fun bottomDialog(title: String, msg: String, buttonText: String, callBack: Callback) {
        ReactExtension.executeCommand("bottomDialog",
            """{"title":"$title","msg":"$msg","buttonText":"$buttonText"}""",callBack
        )
    }
    @ReactMethod
    fun makeTaptic(title: String,isSuccess: Boolean) {
        ReactExtension.executeCommand("makeTaptic","""{"title":"$title","isSuccess":$isSuccess}""")
    }

    @ReactMethod
    fun makeBottomMutibleSelector(title: String, items: ReadableArray, defaultValue: String, callBack: Callback) {
        ReactExtension.executeCommand("makeBottomMutibleSelector","""{"title":"$title","items":$items,"defaultValue":"$defaultValue"}""",callBack)
    }

    @ReactMethod
    fun centerMsgConfirmDialog(title: String, msg: String, buttonText: String) {
        Log.e(TAG, "centerMsgConfirmDialog: $msg", )
        ReactExtension.executeCommand("centerMsgConfirmDialog",
            """{"title":"$title","msg":"$msg","buttonText":"$buttonText"}""")
    }

    @ReactMethod
    fun centerMsgConfirmNoTitleDialog(msg: String, buttonText: String) {
        Log.e(TAG, "centerMsgConfirmNoTitleDialog: $msg", )
        ReactExtension.executeCommand("centerMsgConfirmNoTitleDialog",
            """{"msg":"$msg","buttonText":"$buttonText"}""")
    }

    @ReactMethod
    fun centerErrorMsgConfirmDialog(title: String, msg: String, buttonText: String) {
        ReactExtension.executeCommand("centerErrorMsgConfirmDialog",
            """{"title":"$title","msg":$msg,"buttonText":$buttonText}""")
    }

    @ReactMethod
    fun animatedLoading(isShow: Boolean) {
        // isShow is written as a bare JSON boolean, true or false.
        ReactExtension.executeCommand("animatedLoading",
            """{"isShow":$isShow}""")
    }

    @ReactMethod
    fun showLoadingMsg(msg: String) {
        // Reuses the animatedLoading command with isShow fixed to true and the quoted message
        // under title; animatedLoading(false) sends the same command with isShow false.
        ReactExtension.executeCommand("animatedLoading",
            """{"title":${JSONObject.quote(msg)},"isShow":true}""")
    }

    @ReactMethod
    fun showRefundToast() {
        // An empty string is sent as the payload, so no fields accompany this command.
        ReactExtension.executeCommand("showRefundToast","")
    }
}
