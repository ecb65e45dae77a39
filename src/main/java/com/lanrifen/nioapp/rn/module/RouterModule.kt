/*
 * Lets JavaScript close the current native screen through pop. pop finishes the activity and
 * broadcasts a destroy action carrying an empty JSON object. navigate accepts a URL but does
 * nothing with it.
 */
package com.lanrifen.nioapp.rn.module

import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lantanix.rn.module.ActionUtils

class RouterModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    val TAG = "android RouterModule==>"
    val moduleName = "RouterModule"

    override fun getName(): String {
        return moduleName
    }

    @ReactMethod
    fun navigate(jumpContentUrl: String?) {
    }

    @ReactMethod
    fun pop() {
        //结束当前页
        Log.e(TAG,"页面返回:")
        // Both this call and the broadcast below use safe calls, so with no current activity
        // neither happens.
        currentActivity?.finish()

        val intent = Intent()
        // Receivers registered for this action get the extra "VALUE" set to the literal "{}".
        intent.action = ActionUtils.ACTION_ACTIVITY_DESTROY;
        intent.putExtra("VALUE", "{}")
        currentActivity?.sendBroadcast(intent)
    }
}
