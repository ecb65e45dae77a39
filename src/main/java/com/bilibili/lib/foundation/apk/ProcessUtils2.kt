/*
 * Finds the current process name by trying several sources in turn: Application.getProcessName on
 * API 28 and up, reflection on ActivityThread, the /proc/<pid>/cmdline file, then
 * ActivityManager's list of running processes. Context.processName stores the first non-null
 * result in the top-level currentProcessName, so later calls skip the lookup. The ActivityThread
 * object used by the reflective step comes from three fallbacks, each returning null on any
 * exception.
 */
package com.bilibili.lib.foundation.apk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader

/**
 * Set by processName once a lookup succeeds; it is a plain var with no locking, so threads that
 * call processName at the same moment may each resolve the name.
 */
@JvmField
var currentProcessName: String? = null

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
fun getCurrentActivityThread(): Any? {
    return try {
        val clsCurrentActivityThread =
            Class.forName("android.app.ActivityThread")
        val sCurrentActivityThreadField =
            clsCurrentActivityThread.getDeclaredField("sCurrentActivityThread")
        sCurrentActivityThreadField.isAccessible = true
        // sCurrentActivityThread is static, so the field is read with a null receiver.
        sCurrentActivityThreadField[null]
    } catch (ignored: Exception) {
        null
    }
}

fun getActivityThread(context: Context): Any? {
    val activityThread = getCurrentActivityThread()
    // Tries the static field first, then the static method, then the Application's loaded-apk
    // object; the first non-null result wins.
    return activityThread ?: getCurrentActivityThreadMethod() ?: getActivityThreadFromApplication(context)
}

fun getProcessNameByPid(pid: Int): String? {
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        var processName = reader.readLine()
        if (!processName.isNullOrEmpty()) {
            processName = processName.trim { it <= ' ' }
        }
        return if (processName.isNullOrEmpty()) null else processName
    } catch (throwable: Exception) {
        return null
    } finally {
        try {
            reader?.close()
        } catch (exception: Exception) {
        }
    }
}

@SuppressLint("PrivateApi")
fun getCurrentActivityThreadMethod(): Any? {
    return try {
        val clsCurrentActivityThread =
            Class.forName("android.app.ActivityThread")
        val currentActivityThreadMethod =
            clsCurrentActivityThread.getMethod("currentActivityThread")
        currentActivityThreadMethod.invoke(null)
    } catch (ignored: Exception) {
        null
    }
}

@SuppressLint("DiscouragedPrivateApi")
fun getActivityThreadFromApplication(context: Context): Any? {
    return try {
        val mLoadedApkField =
            Application::class.java.getDeclaredField("mLoadedApk")
        mLoadedApkField.isAccessible = true
        // Field.get throws unless context is an Application, and the catch below then returns
        // null.
        val mLoadedApk = mLoadedApkField[context]
        val mActivityThreadField =
            mLoadedApk!!.javaClass.getDeclaredField("mActivityThread")
        mActivityThreadField.isAccessible = true
        mActivityThreadField[mLoadedApk]
    } catch (ignored: Exception) {
        null
    }
}

fun getCurrentProcessName(): String? {
    return getProcessNameByPid(Process.myPid())
}

/**
 * Returns the cached process name, resolving and caching it on first success.
 */
fun Context.processName(): String? {
    if (currentProcessName != null) return currentProcessName
    val name = resolveProcessName(this)
    // A null result is not cached, so a failed lookup is retried on the next call.
    if (name != null) currentProcessName = name
    return name
}

fun getProcessName(context: Context): String? {
    var processName: String? = null
    // Each later step runs only while the name is still null or empty; the reflective step returns
    // "" on failure, which TextUtils.isEmpty treats the same as null.
    if (Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName()
    }
    if (TextUtils.isEmpty(processName)) {
        processName = getProcessNameReflectively(context)
    }
    if (TextUtils.isEmpty(processName)) {
        processName = getCurrentProcessName()
    }
    if (TextUtils.isEmpty(processName)) {
        processName = getProcessNameFromActivityManager(context)
    }
    return processName
}

fun getProcessNameReflectively(context: Context): String {
    val activityThread =
        getActivityThread(context)
    if (activityThread != null) {
        try {
            val getProcessName =
                activityThread.javaClass.getMethod("currentProcessName")
            getProcessName.isAccessible = true
            // A null return fails the cast to String, is caught below, and the method returns "".
            return getProcessName.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ""
}

fun resolveProcessName(context: Context): String? {
    return getProcessName(context)
}

fun getProcessNameFromActivityManager(ctx: Context): String? {
    return try {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return null
        // If runningAppProcesses is null the loop is skipped; the first entry matching this pid
        // with a non-empty name is returned from the whole function.
        am.runningAppProcesses?.forEach {
            if (it.pid == Process.myPid() && !TextUtils.isEmpty(it.processName)) {
                return@getProcessNameFromActivityManager it.processName
            }
        }
        null
    } catch (ignored: Exception) {
        null
    }
}
