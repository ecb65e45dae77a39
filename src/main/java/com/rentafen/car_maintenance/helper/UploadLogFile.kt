/*
 * Sends a zip file's bytes with an HTTP PUT to the given URL through a client with redirects,
 * connection retry and caching turned off. On a successful response it returns the data of the
 * supplied HttpResult. Otherwise it logs the status code and message and returns null.
 */
package com.rentafen.car_maintenance.helper

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.view.custom.croppy.file.FileCreator
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun uploadLogFile(zipFile: File, upLoadFileUrl: String, uploadLogRes: HttpResult<String>): String? {
    // The body has no media type, and the !! throws if readFile returns null.
    val request = Request
        .Builder()
        .url(upLoadFileUrl)
        .put(
            RequestBody.create(
                null, FileCreator.readFile(
                    zipFile
                )!!
            )
        )
        .build()

    val okHttpClient = OkHttpClient.Builder()
        .followRedirects(false)
        .retryOnConnectionFailure(false)
        .cache(null)
        .build()

    // execute() blocks the calling thread until the response arrives.
    val response = okHttpClient.newCall(request).execute()
    return if (response.isSuccessful) {
        CommonSimpleLog.i(LogUploadHelper.TAG, "updateLog: 上传成功!", "flyme")
        uploadLogRes.data
    }else {
        CommonSimpleLog.i(LogUploadHelper.TAG, "updateLog: 上传失败:${response.code()},${response.message()}", "flyme")
        null
    }
}
