/*
 * Records a finished local log observation. On the IO dispatcher it deletes each log file whose
 * name contains any time value from the observation's start-to-end range, then removes the app's
 * external Documents folder. After that it appends the observation to LogUploadHelper.localObs,
 * saves the whole list as JSON through SPUtils, and stores false under today's
 * DALVIREN_LOG_LOCAL_DAY_NEED_DEL_ key.
 */
package com.rentafen.car_maintenance.helper

import android.os.Environment
import android.util.Log
import com.rentafen.car_maintenance.data.LocalLogObs
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.storage.FilePathHelpers
import com.rentafen.toolkit.storage.SPUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveLocalObsAndSync(localLogObs: LocalLogObs) {
    withContext(Dispatchers.IO){
        val baseDir = FilePathHelpers(BaseApplication.getInstance()).defaultLogPath.absolutePath
        val baseFile = File(baseDir)

        // A missing or non-directory log path skips the file deletion, but the Documents folder is
        // still cleared.
        if (baseFile.exists() && baseFile.isDirectory) {
            val allChild = baseFile.listFiles()
            val timeContain = LogUploadHelper.getTimeValues(localLogObs.startTime, localLogObs.endTime)

            if(!allChild.isNullOrEmpty()) {
                Log.d(LogUploadHelper.TAG, "uploadFileAfterTime: ${allChild.size}")
                // Delete every log file whose name contains one of the obs time values
                allChild.forEach { child ->
                    timeContain.reversed().firstOrNull { equal -> child.name.contains(equal) }
                        ?.let {
                            LogUploadHelper.deleteFileOrDir(child)
                        }
                }
            }

        }

        // The !! throws if getExternalFilesDir returns null, which aborts the function before the
        // observation is saved.
        val rootFolder = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!

        if (rootFolder.exists()) {
            LogUploadHelper.deleteFileOrDir(rootFolder)
        }
    }

    // The list update and persistence run after withContext returns, on the caller's dispatcher.
    LogUploadHelper.localObs.add(localLogObs)
    SPUtils.put("DALVIREN_LOG_LOCAL_LIST_" + LogUploadHelper.TAG, LogUploadHelper.gson.toJson(LogUploadHelper.localObs))
    SPUtils.put("DALVIREN_LOG_LOCAL_DAY_NEED_DEL_" + LogUploadHelper.getTodayStm(),false)
}
