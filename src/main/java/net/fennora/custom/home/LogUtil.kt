package net.fennora.custom.home

import android.util.Log

/** Log lines of the custom home; a host callback, when set, receives them instead of logcat. */
object LogUtil {

    interface LogCallback {
        fun onPrintln(logLevel: Int, tag: String, msg: String)

        fun onPrintln(tag: String, tr: Throwable)

        fun onPrintStack(tag: String, msg: String)
    }

    private var callback: LogCallback? = null

    fun setLogCallback(logCallback: LogCallback?) {
        callback = logCallback
    }

    private fun println(level: Int, tag: String, msg: String) {
        val c = callback
        if (c != null) c.onPrintln(level, tag, msg) else Log.println(level, tag, msg)
    }

    fun d(tag: String, msg: String) = println(Log.DEBUG, tag, msg)

    fun i(tag: String, msg: String) = println(Log.INFO, tag, msg)

    fun w(tag: String, msg: String) = println(Log.WARN, tag, msg)

    fun e(tag: String, msg: String) = println(Log.ERROR, tag, msg)

    fun e(tag: String, tr: Throwable) {
        val c = callback
        if (c != null) c.onPrintln(tag, tr) else Log.e(tag, tr.message, tr)
    }
}
