// Stand-in for bilibili's log library (tv.danmaku.android.log.internal): names for this process's files.
package tv.danmaku.android.log.internal

import android.app.Application
import android.os.Build

/** This process's name, e.g. "com.example" or "com.example:push". */
fun processName(): String {
    val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
    return if (name.isNullOrEmpty()) "main" else name
}

/** The process name made safe for a file name. */
fun fileNameSuffix(): String = processName().replace(Regex("[^A-Za-z0-9._-]"), "_")
