/*
 * Holds one problem report to upload, with its event id, contact data, description, vehicle number
 * and list of log files, and fills the device fields by default: upPlate is 1, osVersion comes
 * from getAndroidOsVersionMsg, devsType from Build.MODEL, and appVersion from the package manager.
 * A default runs each time a record is built without that argument.
 */
package com.rentafen.car_maintenance.data

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.rentafen.toolkit.BaseApplication

/**
 * 实体类---提交问题数据和日志
 */
data class LogRecord(
        /**
         * 日志事件id
         */
        val eventId: Long,
        /**
         * 电话号码
         */
        val phone: String,
        /**
         * 应用ID（用户ID）
         */
        val appUid: Long,
        /**
         * 相对耗电阈值
         */
        val realThreshold: Int,
        /**
         * 上传时间
         */
        val upTime: String,
        /**
         * 问题描述
         */
        val reserveData: String,
        /**
         * 用户ID
         */
        val appId: Number,
        /**
         * 车架号
         */
        val vin: String,
        /**
         * 日志列表
         */
        val upLogFiles: MutableList<UpdateFile>,
        /**
         * upPlate:1纯日志,
         */
        val upPlate: Int = 1,
        /**
         * 操作系统版本
         */
        val osVersion: String = getAndroidOsVersionMsg(),
        /**
         * 机型
         */
        val devsType: String = Build.MODEL,
        /**
         * 应用版本名
         */
        val appVersion: String = kotlin.run {
            /**
             * The app's version name is looked up on every construction that omits appVersion, and
             * a missing package gives an empty version instead of an exception.
             */
            try {
                // Flags 0 asks for this app's own package info with no extra sections.
                val pInfo: PackageInfo = BaseApplication.getInstance().packageManager
                        .getPackageInfo(BaseApplication.getInstance().packageName, 0)
                pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        }
) {}
