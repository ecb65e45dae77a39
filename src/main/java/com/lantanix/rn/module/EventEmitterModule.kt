/*
 * A React Native native module that listens for Activity broadcasts and passes them on to
 * JavaScript as device events. When the module is initialized, it registers one shared
 * HanderReceiver on the current Activity for four actions. Its handler sends each action to
 * JavaScript under the action's own name. A destroy broadcast, or teardown of the catalyst
 * instance, removes the receiver again.
 */
package com.lantanix.rn.module

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class EventEmitterModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    val Tag = "EventEmitterModule==>"
    init {
        Log.i(Tag, "EventEmitterModule init")
    }
    val moduleName = "EventEmitterModule"
    /**
     * A single receiver instance is used by both register and unregister, so unregister removes
     * exactly the receiver that register added.
     */
    val handle: HanderReceiver = HanderReceiver()

    override fun getName(): String {
        return moduleName
    }

    /**
     * 在当前 Activity 上注册广播接收器
     */
    fun register() {

        val currentAty = currentActivity
        // If no Activity is attached when register runs, nothing is registered and no events reach
        // JavaScript until register is called again.
        if (currentAty != null) {
            Log.i(Tag, "register")
            Log.i(Tag, "$currentAty")
            handle.setHandler { action: String, map: WritableMap ->

                if (action == ActionUtils.ACTION_ACTIVITY_DESTROY){
                    // The destroy action is not forwarded to JavaScript; it only detaches the
                    // receiver from the Activity.
                    unregister()
                }else{
                    // react context不为空 才能发送页面事件
                    if(reactApplicationContext!=null)
                    sendEvent(reactApplicationContext!!, action, map)
                }
                false
            }
            val intentFilter: IntentFilter = IntentFilter()
            intentFilter.addAction(ActionUtils.ACTION_ACTIVITY_RESTART)
            intentFilter.addAction(ActionUtils.ACTION_ACTIVITY_STOP)
            intentFilter.addAction(ActionUtils.ACTION_REFRESH_EDrive_Tickets)
            intentFilter.addAction(ActionUtils.ACTION_ACTIVITY_DESTROY)
            // From Android 13 (TIRAMISU) on, RECEIVER_NOT_EXPORTED stops broadcasts from other
            // apps from reaching the receiver; older versions take no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentActivity!!.registerReceiver(handle, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                currentActivity!!.registerReceiver(handle, intentFilter)
            }

        }

    }

    /**
     * 取消注册
     * unregisterReceivers
     */
    fun unregister() {
        Log.i(Tag, "unregister handle")
        Log.i(Tag, "$currentActivity")
        try {
            // Removing a receiver that is not registered throws IllegalArgumentException, so a
            // second call, such as teardown after a destroy broadcast, only logs.
            currentActivity?.unregisterReceiver(handle)
        } catch (e: IllegalArgumentException) {
            Log.i(Tag, "receiver not registered")
        }
    }

    /**
     * 模块销毁，react上下文结束
     */
    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        unregister()
    }

    /**
     * 模块初始化
     */
    override fun initialize() {
        super.initialize()
        register()
    }

    /**
     * 向ReactNative组件发送事件
     *
     * @param reactContext
     * @param eventName
     * @param params
     */
    private fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap?) {
        // JavaScript listeners subscribed to eventName receive params, which may be null.
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }
}
