package com.bilibili.lib.foundation.util

import android.util.Log
import java.io.Closeable
import java.io.IOException

/**
 * Closing without letting a failure escape: resources are released on paths that are already
 * finishing or cleaning up, where an IOException from close has nothing left to undo.
 */
object Closeables {
    @JvmStatic
    fun close(closeable: Closeable?) {
        closeable.closeQuietly()
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        closeable.closeQuietly()
    }
}

/** Closes, ignoring a null receiver and any IOException. */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: IOException) {
    }
}

/** Closes like [closeQuietly] and logs the failure instead of dropping it. */
fun Closeable?.closeSilently() {
    try {
        this?.close()
    } catch (e: IOException) {
        Log.w("Closeables", "close failed", e)
    }
}
