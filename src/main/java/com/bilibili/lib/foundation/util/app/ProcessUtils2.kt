package com.bilibili.lib.foundation.util.app

import android.content.Context
import com.bilibili.lib.foundation.apk.processName as cachedProcessName

/**
 * The process-name lookups of foundation/apk/ProcessUtils2.kt under the name callers use. The
 * name is resolved once and cached.
 */
object ProcessUtils2 {
    @JvmStatic
    fun processName(context: Context): String? = context.cachedProcessName()

    @JvmStatic
    fun currentProcessName(context: Context): String? = context.cachedProcessName()
}
