/*
 * Zips the app's log files for a time range, plus the external Documents directory, into one file.
 * run keeps the log files whose names contain any value from
 * LogUploadHelper.getTimeValues(startTime, endTime), then compresses them into fileName under the
 * "dalviren_upload_log" external files directory.
 */
package com.rentafen.car_maintenance.helper

import android.os.Environment
import android.util.Log

import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.storage.FilePathHelpers

import java.io.File
import java.text.SimpleDateFormat

/**
 * 压缩log文件
 */
class ZipLogFileTask(
    private val startTime: Long,
    private val endTime: Long,
    private val fileName: String,
    private val sdf: SimpleDateFormat
) {

    fun run(): File? {
        val basePath = FilePathHelpers(BaseApplication.getInstance()).defaultLogPath.absolutePath
        val times = LogUploadHelper.getTimeValues(startTime, endTime)
        val parentFile = File(basePath)

        val zipFileList = mutableListOf<File>()
        if (parentFile.exists() && parentFile.isDirectory) {
            parentFile.listFiles()?.also { files ->
                if (files.isNotEmpty()) {
                    Log.d(LogUploadHelper.TAG, "uploadFileAfterTime: " + files.size)
                    val s = this.sdf
                    for (file in files) {
                        // A file matches if its name contains any of the time values; the value
                        // found is only checked for null.
                        val matchedTime = times.findLast { file.name.contains(it) }
                        if (matchedTime != null) {
                            zipFileList.add(file)
                            // sdf is used only for this log line, to show the file's last-modified
                            // time.
                            Log.d(LogUploadHelper.TAG, "${file.name},${s.format(file.lastModified())}")
                        }
                    }
                }
            }
        }

        // 有日志文件时一并压缩Documents目录
        if (zipFileList.isNotEmpty()) {
            BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                .takeIf { it.exists() }?.let { zipFileList.add(it) }
        }

        // Documents is added only after a log file matches, so it is never zipped on its own.
        if (zipFileList.isEmpty()) {
            return null
        }
        val zipDir = BaseApplication.getInstance().getExternalFilesDir("dalviren_upload_log")
            ?: return null
        if (!zipDir.exists()) {
            return null
        }
        zipDir.mkdir()

        val zipFile = File(zipDir.absolutePath + "/" + fileName)
        zipFile.also {
            FileCompression.compress(zipFileList.toTypedArray(), it)
        }

        return zipFile
    }
}
