/*
 * Receives broadcasts for the four ActionUtils actions and turns the JSON string in the VALUE
 * extra into a React WritableMap. It then hands the action and the map to the handler set through
 * setHandler.
 */
package com.lantanix.rn.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import org.json.JSONException
import org.json.JSONObject

class HanderReceiver : BroadcastReceiver() {
    private var handler: ((String, WritableMap) -> Boolean)? = null

    val Tag = "HanderReceiver=="+">"

    fun setHandler(han: (String, WritableMap) -> Boolean) {
        handler = han
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing action becomes an empty string, which matches no filter below and returns
        // early.
        val action = intent.action ?: ""
        // 只处理已注册的动作
        if (ActionUtils.ACTION_ACTIVITY_RESTART != action
            && ActionUtils.ACTION_ACTIVITY_STOP != action
            && ActionUtils.ACTION_REFRESH_EDrive_Tickets != action
            && ActionUtils.ACTION_ACTIVITY_DESTROY != action) {
            return
        }
        Log.e(Tag,action)
        Log.e(Tag,"onReceive 广播接受者")
        val value: String? = intent.getStringExtra("VALUE")
        Log.e(Tag,value?:"")
        val map: WritableMap = Arguments.createMap()

        try {
            // A missing or malformed VALUE throws JSONException here, and the handler still gets
            // an empty map.
            val obj = JSONObject(value ?: "") // 转换为JSONObject
            val iterator: MutableIterator<String> = obj.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val itemObject = obj[key]
                // Only Double, Int and String values are copied. For
                // {"a":1,"b":2.5,"c":"x","d":true}, the map gets Int 1, Double 2.5 and String x,
                // and d is dropped.
                if (itemObject is Double) {
                    map.putDouble(key, itemObject)
                }
                if (itemObject is Int) {
                    map.putInt(key, itemObject)
                }
                if (itemObject is String) {
                    map.putString(key, itemObject)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Without an earlier setHandler call, the parsed event is discarded.
        if (handler != null) handler!!.invoke(action, map)
    }

}
