/*
 * Gives React Native JavaScript a native module named ServiceModule that reads server addresses
 * and forwards app and device actions as commands. getBaseURL and getH5Host are blocking
 * synchronous methods, so JavaScript gets the string back directly. Every other method sends a
 * named command through ReactExtension, with JSON params built inline or from a map. Methods that
 * take a Callback pass it to the dispatcher along with the command.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lanrifen.commonui.JsonUtil
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.google.gson.JsonObject

class ServiceModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val moduleName = "ServiceModule"

    override fun getName() = moduleName

    val TAG = "ReactNativeModule==>"

    /**
     * Because this is a blocking synchronous method, the JavaScript caller gets the return value
     * straight away and needs no callback or promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getBaseURL():String?{
        return HttpUrlConstant.getAPPURL()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getH5Host(): String? {
        return HttpUrlConstant.getH5Url()
    }

    @ReactMethod
    fun setPageByNumber(key:String, value:Int){
        // The command name is not the method name. Key "a" and value 3 become
        // {"key":"a","value":3}.
        ReactExtension.executeCommand("growingSetPageByNumber",
            """{"key":"$key","value":$value}""",
            null
        )
    }

    @ReactMethod
    fun setPage(key:String, value:String){
        ReactExtension.executeCommand("growingSetPage",
            """{"key":"$key","value":"$value"}""",
            null
        )
    }

    @ReactMethod
    fun getCurrentLocation(showToast:Boolean, successCallback:Callback) {
        ReactExtension.executeCommand("getCurrentLocation",
            """{"showToast":$showToast}""",
            successCallback
        )
    }

    @ReactMethod
    fun openActivityShowAlert() {
        // The empty params string is replaced with "{}" inside executeCommand.
        ReactExtension.executeCommand("openActivityShowAlert","")
    }

    @ReactMethod
    fun callVibratePop() {
        ReactExtension.executeCommand("callVibratePop","")
    }

    @ReactMethod
    fun visionUpToTop(flag:Int) {
        ReactExtension.executeCommand("visionUpToTop",
            """{"flag":$flag}"""
        )
    }

    @ReactMethod
    fun numberOfUnreadMessages(successCallback:Callback) {
        // Null params reach the dispatcher as "{}".
        ReactExtension.executeCommand1d1("numberOfUnreadMessages",
            null,
            successCallback
        )
    }

    @ReactMethod
    fun openDatePicker(carOrderBaseId:String) {
        ReactExtension.executeCommand("openDatePicker",
            """{"carOrderBaseId":$carOrderBaseId}"""
        )
    }

    @ReactMethod
    fun passwordCheck(code:Int,successCallback:Callback) {
        // This map goes through gson, so code 5 becomes {"code":5}.
        ReactExtension.executeCommand1d1("passwordCheck",
            mapOf("code" to code),
            successCallback
        )
    }

    @ReactMethod
    fun shopMapView(params: String) {
        // latitude, longitude and address are JsonElement values. Putting them in the template
        // writes their JSON form, so a string address keeps its quotes and a missing key writes
        // null. The keys are renamed to lat and lng.
        val paramsJson = JsonUtil.fromJson(params, JsonObject::class.java)
        val latitude = paramsJson.get("latitude")
        val longitude = paramsJson.get("longitude")
        val address = paramsJson.get("address")

        ReactExtension.executeCommand("shopMapView",
            """{"lat":$latitude, "lng":$longitude, "address":$address}"""
        )
    }

}
