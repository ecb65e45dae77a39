/*
 * Shows Android toasts on behalf of JavaScript. getConstants exports SHORT and LONG, mapped to the
 * Toast durations, so JavaScript can pass them back as the duration argument of make. makeDefault
 * always uses the short duration.
 */
package com.lanrifen.nioapp.rn.module

import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ToastModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    val TAG = "android ToastModule==>"
    val moduleName = "ToastModule"
    val DURATION_SHORT_KEY = "SHORT"
    val DURATION_LONG_KEY = "LONG"

    override fun getName(): String {
        return moduleName
    }

    /**
     * React Native exposes these entries as constants on the JavaScript module object, keyed
     * "SHORT" and "LONG".
     */
    override fun getConstants(): MutableMap<String, Any> {
        return hashMapOf(
                DURATION_SHORT_KEY to Toast.LENGTH_SHORT,
                DURATION_LONG_KEY to Toast.LENGTH_LONG
        )
    }

    @ReactMethod
    fun make(message: String, duration: Int) {
        // The duration is passed straight to Toast.makeText, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG. Callers should therefore pass one of the exported constants.
        Toast.makeText(reactApplicationContext, message, duration).show()
    }

    @ReactMethod
    fun makeDefault(message: String) {
        Toast.makeText(reactApplicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
