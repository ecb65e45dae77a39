package com.rentafen.common.net

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.rentafen.toolkit.app.AppInfoManager
import java.io.IOException
import retrofit2.HttpException

/**
 * Reports failures of background work: logs them and, when asked, tells the user in a toast
 * whether the network or the server failed.
 */
object ExceptionUtil {
    private const val TAG = "ExceptionUtil"
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun catchException(throwable: Throwable, showToast: Boolean) {
        Log.e(TAG, "request failed", throwable)
        if (!showToast) return
        val message = when (throwable) {
            is HttpException -> "${throwable.code()} ${throwable.message()}"
            is IOException -> throwable.message ?: throwable.javaClass.simpleName
            else -> throwable.message ?: throwable.javaClass.simpleName
        }
        runOnUiThread {
            AppInfoManager.getInstance().context?.let {
                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Runs the block on the main thread (at once when already there). */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
