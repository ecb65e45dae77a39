/*
 * Reports a task's upload status with its log files; when omitted, device and app fields are
 * filled at construction.
 */
package com.rentafen.car_maintenance.data

import android.content.pm.PackageManager
import android.os.Build
import com.rentafen.toolkit.BaseApplication

data class UpdateRecallTask(
    val taskId: Long,
    val upStatus: Int,
    val upLogFiles: List<UpdateFile>,
    val osVersion: String = getAndroidOsVersionMsg(),
    val devsType: String = Build.MODEL,
    val appVersion: String = try {
        /**
         * Reads this app's own package info for its version name; a NameNotFoundException yields
         * an empty string instead.
         */
        BaseApplication.getInstance().packageManager.getPackageInfo(
            BaseApplication.getInstance().packageName,
            0,
        ).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    },
    val logResource: Int = 1,
    val remark: String = "",
)
