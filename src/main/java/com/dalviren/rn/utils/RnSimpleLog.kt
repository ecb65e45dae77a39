/*
 * Wraps android.util.Log at five levels, adds a fixed prefix to each message, and gates every call
 * on openDebug.
 */
package com.dalviren.rn.utils

import android.util.Log

object RnSimpleLog {
    @JvmField
    val openDebug = true // log 开关

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (openDebug) Log.d(tag, "[PlatFormRn]:$msg")
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (openDebug) Log.i(tag, "[PlatFormRn]:$msg")
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (openDebug) Log.w(tag, "[PlatFormRn]:$msg")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (openDebug) Log.e(tag, "[PlatFormRn]:$msg")
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (openDebug) Log.v(tag, "[PlatFormRn]:$msg")
    }
}
