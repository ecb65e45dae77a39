package com.dalviren.community.utils

import android.content.Context

/** The app's version name as the server wants it with requests. */
class VersionUtil {
    companion object {
        fun getVersionName(context: Context?): String {
            if (context == null) return ""
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }
}
