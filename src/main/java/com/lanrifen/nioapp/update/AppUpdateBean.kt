/*
 * Holds the fields of an app update response: download URLs, force and toast flags, and the target
 * version.
 */
package com.lanrifen.nioapp.update

data class AppUpdateBean(
    val apk32Url: String,
    val apkUrl: String,
    val isForce: Int,
    val isForceUpdate: Boolean,
    val isToast: Int,
    val isUpdate: Boolean,
     /**
         下载文件提示的最小更新版本
     */
    val minAppVersionCode: Int,
    val updateContent: String,
    val updateLevel: String,
    val versionCode: Int,
    val versionName: String,
)
