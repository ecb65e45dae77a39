/*
 * Exposes three payment calls to React Native JavaScript. Each call packs its arguments into a
 * JSON object string by plain concatenation and hands it, with the method's own name as the
 * command, to ReactExtension.executeCommand. Nothing is returned to JavaScript.
 */
package com.dalviren.rn.process_rn.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PayModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * getName returns this value, so JavaScript reaches the module as NativeModules.PayModule.
     */
    val moduleName = "PayModule"


    override fun getName(): String {
        return moduleName
    }


    /**
     * For example, (2, 12.5, "A1", "C9", 1) produces
     * {"orderStatus":2,"spread":12.5,"bigpayId":"A1","carOrderBaseId":"C9","payOrderType":1}.
     */
    @ReactMethod
    fun pay007UnpaidOrder(
        orderStatus: Int,
        spread: Double,
        bigpayId: String,
        carOrderBaseId: String,
        payOrderType: Int
    ) {
        var params1 = "{"
        params1 += "\"orderStatus\":$orderStatus,"
        params1 += "\"spread\":$spread,"
        params1 += "\"bigpayId\":" + "\"" + bigpayId + "\","
        params1 += "\"carOrderBaseId\":" + "\"" + carOrderBaseId + "\","
        // The last field has no trailing comma, so any field added after it must first add the
        // comma here.
        params1 += "\"payOrderType\":$payOrderType"
        params1 += "}"
        ReactExtension.executeCommand("pay007UnpaidOrder", params1)
    }

    @ReactMethod
    fun payZ03UnpaidOrder(
        status: Int,
        orderStatus: Int,
        payBeforeOrderType: Int,
        spread: Double,
        payId: String,
        carOrderBaseId: String,
        wishId: Int
    ) {
        var params1 = "{"
        params1 += "\"status\":$status,"
        params1 += "\"orderStatus\":$orderStatus,"
        params1 += "\"payBeforeOrderType\":$payBeforeOrderType,"
        // Kotlin prints a Double with a decimal point, so 3.0 appears as 3.0 rather than 3.
        params1 += "\"spread\":$spread,"
        params1 += "\"payId\":" + "\"" + payId + "\","
        params1 += "\"carOrderBaseId\":" + "\"" + carOrderBaseId + "\","
        params1 += "\"wishId\":$wishId"
        params1 += "}"
        ReactExtension.executeCommand("payZ03UnpaidOrder", params1)
    }

    @ReactMethod
    fun payG06UnpaidOrder(
        status: Int,
        orderStatus: Int,
        payBeforeOrderType: Int,
        spread: Double,
        payId: String,
        carOrderBaseId: String,
        wishId: Int,
        businessType: String
    ) {
        var params1 = "{"
        params1 += "\"status\":$status,"
        params1 += "\"orderStatus\":$orderStatus,"
        params1 += "\"payBeforeOrderType\":$payBeforeOrderType,"
        params1 += "\"spread\":$spread,"
        params1 += "\"payId\":" + "\"" + payId + "\","
        params1 += "\"carOrderBaseId\":" + "\"" + carOrderBaseId + "\","
        // The comma moves onto wishId here because businessType now closes the object.
        params1 += "\"wishId\":$wishId,"
        params1 += "\"businessType\":" + "\"" + businessType + "\""
        params1 += "}"
        ReactExtension.executeCommand("payG06UnpaidOrder", params1)
    }

}
