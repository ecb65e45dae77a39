package app.ble.storage

import android.util.Log

/** Log lines of the BLE and cloud SDK, tagged by the caller. */
object AppLogger {
    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        Log.d(tag ?: "AppLogger", msg ?: "null")
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        Log.i(tag ?: "AppLogger", msg ?: "null")
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        Log.e(tag ?: "AppLogger", msg ?: "null")
    }

    @JvmStatic
    fun logException(tag: String?, msg: String?, e: Throwable?) {
        Log.e(tag ?: "AppLogger", msg ?: "null", e)
    }
}
