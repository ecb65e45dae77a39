/*
 * Injects a page-load reporting script into a WebView and sends WebView init, open and error
 * events to tracking. The script comes from a downloaded file or the bundled asset. It is read to
 * text on a background thread, then evaluated on the UI thread by a Bolts continuation. Injection
 * and every report do nothing unless both the remote flag and the local switch are on. A single
 * shared instance comes from getInstance through a holder object.
 */
package com.bilibili.app.comm.hybrid.monitor

import android.text.TextUtils
import android.util.Log

import bolts.Continuation
import bolts.Task

import com.bilibili.app.comm.hybrid.BiliWebViewApi
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.lib.foundation.Foundation

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * The private constructor means callers get the one instance through getInstance.
 */
class PageLoadMonitor private constructor() {

    fun injectScript(webView: BiliWebViewApi) {
        if (!isActive) {
            return
        }
        Log.d(TAG, "Inject, start")
        // The stream is opened synchronously on the calling thread; only reading and evaluation
        // are deferred.
        evaluateScript(webView, openScriptStream())
    }

    private fun evaluateScript(
        webView: BiliWebViewApi,
        inputStream: InputStream?
    ) {
        // A null stream means opening failed, so no background work is scheduled.
        if (inputStream == null) {
            return
        }
        // The callable takes over the stream and closes it once reading ends.
        val task = Task.callInBackground(ReadScriptCallable(inputStream))
        // Evaluation is posted to the UI thread, after the background read, with whatever text it
        // produced.
        task.continueWith(
            EvaluateCallback(
                webView
            ),
            Task.UI_THREAD_EXECUTOR
        )
    }

    fun onPageStart(url: String?) {}

    // Prefers the downloaded script and falls back to the bundled asset.
    fun openScriptStream(): InputStream? {
        return try {
            val dir: File? = WebConfig.delegate.resolveFile(
                "fe",
                "app-load-report",
                "app-load-report.js"
            )
            // When no downloaded file is resolved, the copy bundled in the app's assets is opened
            // instead.
            if (dir != null) {
                FileInputStream(dir)
            } else {
                val assets =
                    Foundation.requireInstance().application.assets
                assets.open("app-load-report.js")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BiliWebMonitor", "get js input stream failed, " + e.localizedMessage)
            null
        }
    }

    private class ReadScriptCallable internal constructor(private val stream: InputStream) :
        Callable<String?> {
        @Throws(Exception::class)
        override fun call(): String? {
            return try {
                // Reads the whole script into one UTF-8 string.
                stream.bufferedReader(charset("UTF-8")).readText()
            } catch (e: IOException) {
                Log.e("BiliWebMonitor", "convert input stream to string failed, " + e.localizedMessage)
                // A read failure yields null, which EvaluateCallback skips.
                null
            } finally {
                // The stream is closed on success and on failure, and close errors are ignored.
                try {
                    stream.close()
                } catch (e: IOException) {
                    // no op
                }
            }
        }
    }

    private class EvaluateCallback internal constructor(private val webView: BiliWebViewApi) :
        Continuation<String?, Void?> {
        @Throws(Exception::class)
        override fun then(task: Task<String?>): Void? {
            val script: String? = task.result
            // isEmpty is true for both null and an empty string, so the !! below only sees
            // non-empty text.
            if (!TextUtils.isEmpty(script)) {
                try {
                    // The callback passed is null, so the script's return value is discarded.
                    webView.evaluateJavascript(script!!, null)
                } catch (e: Exception) {
                    Log.e(
                        "BiliWebMonitor",
                        "evaluateJavascript fail!" + e.localizedMessage
                    )
                    e.printStackTrace()
                }
            }
            return null
        }
    }

    /**
     * The holder creates the instance the first time it is accessed.
     */
    object MonitorHolder {
        val monitor = PageLoadMonitor()
    }

    companion object MonitorReporter {
        private const val TAG = "BiliWebMonitor"

        private var enabled = true

        @JvmStatic
        fun getInstance(): PageLoadMonitor {
            return MonitorHolder.monitor
        }

        fun reportInit(type: String) {
            if (!isActive) {
                return
            }
            val params: MutableMap<String, String?> =
                HashMap<String, String?>()
            params["event"] = "webview_init"
            params["type"] = type
            // This is the literal text "null", not a missing value.
            params["tbs_core_version"] = "null"
            WebConfig.delegate.reportTrackT(
                "public.webview.bhperformance.track",
                params
            )
        }

        fun reportOpen(
            url: String,
            type: String
        ) {
            if (!isActive) {
                return
            }
            val params: MutableMap<String, String?> =
                HashMap<String, String?>()
            params["event"] = "webview_open"
            params["type"] = type
            params["url"] = url
            WebConfig.delegate.reportTrackT(
                "public.webview.bhperformance.track",
                params
            )
        }

        fun reportError(
            url: String,
            type: String,
            category: String,
            errorCode: String,
            errorMsg: String
        ) {
            if (!isActive) {
                return
            }
            val params: MutableMap<String, String?> =
                HashMap<String, String?>()
            params["event"] = "webview_error"
            params["type"] = type
            params["url"] = url
            params["category"] = category
            params["error_code"] = errorCode
            params["message"] = errorMsg
            WebConfig.delegate.reportTrackT(
                "public.webview.bhperformance.track",
                params
            )
        }

        /**
         * Asks the AB function for the flag, defaulting to false; the !! throws if it returns
         * null.
         */
        val isMonitorEnabled: Boolean
            get() {
                val flagFunction = WebConfig.ab
                val result = flagFunction.invoke("ff_webview_monitor_enable", false)
                return result!!
            }

        /**
         * True only when the remote flag and the local enabled switch are both true.
         */
        private val isActive: Boolean
            get() = isMonitorEnabled && enabled
    }
}
