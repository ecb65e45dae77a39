/*
 * Holds the single Foundation for the process, which bundles the Application, a SharedPreferences
 * store, a Configuration2 and an AppInfo2 built from the configured internal version code.
 * Creating it runs FoundationBootstrap and, in the main process only, saves the session id to the
 * preferences. requireInstance throws until init has run.
 */
package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences
import com.bilibili.lib.foundation.util.app.ProcessUtils2
import com.bilibili.lib.foundation.log.TagLoggers

class Foundation private constructor(
    val application: Application,
    val preferences: SharedPreferences,
    val config: Configuration2
) {
    val appInfo: AppInfo2 = DefaultApps(config.internalVersionCode)

    init {
        FoundationBootstrap()
        if (ProcessUtils2.currentProcessName(application) == application.packageName) {
            preferences.edit().putString("foundation:session_id", DefaultApps.sessionId).apply()
        }
    }

    open class Configuration2(val internalVersionCode: Int) {
        open fun onException(e: Exception) {
            TagLoggers.getLogger("Foundation.Configuration").e(e, "onException")
        }
    }

    companion object {
        private var instance: Foundation? = null

        @JvmStatic
        fun requireInstance(): Foundation = requireNotNull(instance) { "Need Init Foundation" }

        @JvmStatic
        fun init(app: Application, sp: SharedPreferences, config: Configuration2) {
            // Later calls are ignored, so the first configuration wins.
            if (instance == null) {
                instance = Foundation(app, sp, config)
            }
        }
    }
}
