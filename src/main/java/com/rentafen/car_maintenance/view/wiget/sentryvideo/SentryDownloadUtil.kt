/*
 * Downloads sentry-mode videos over OkHttp into a shared external folder and clears cached video
 * files from the app cache. One lazily created instance holds a single OkHttpClient and the latest
 * Call, so cancel only reaches the most recent download. download streams the response into a
 * temp_ file and reports progress through DownloadListener. It then renames the file to its
 * MD5-based final name, which the companion path helpers build. The listener callbacks come from
 * OkHttp's enqueue callback, which runs on a dispatcher thread, not the main thread.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.lanrifen.common.utils.DownloadUtil
import com.lanrifen.common.utils.FileUtils
import com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component.TAG
import com.rentafen.toolkit.app.AppInfoManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.qcloud.tim.uikit.utils.MD5Utils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 *  哨兵模式：视频下载管理类
 */
class SentryDownloadUtil private constructor(private val mContext: Context) {
    /**
     * One client per instance, shared by every download started through it.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient()
    /**
     * Each download overwrites this, so an earlier download that is still running can no longer be
     * cancelled.
     */
    private var currentCall: Call? = null

    companion object {
        private val gson: Gson = GsonBuilder().serializeNulls().create()
        private var instance: SentryDownloadUtil? = null

        /**
         * The Context passed on the first call is kept for the life of the instance; later context
         * arguments are ignored.
         */
        fun get(context: Context): SentryDownloadUtil? {
            if (instance == null) {
                synchronized(SentryDownloadUtil::class.java) {
                    if (instance == null) {
                        instance = SentryDownloadUtil(context)
                    }
                }
            }
            return instance
        }

        /**
         * Cuts at the last dot, e.g. "clip.mp4" becomes "clip", then hashes it and appends ".mp4".
         * A name without a dot makes lastIndexOf return -1 and substring throw.
         */
        fun getNameFromUrlToMD5(url: String): String {
            val filename = url.substring(0, url.lastIndexOf("."))
            return MD5Utils.parseUrlToFileName(filename) + ".mp4"
        }

        /**
         * Climbs from the app's external files dir until the path no longer contains "/Android",
         * e.g. /storage/emulated/0/Android/data/pkg/files ends at /storage/emulated/0. A null
         * context, or no external storage, throws at the first !!. Creates the target directory as
         * a side effect.
         */
        fun getLocalVideoPath(context: Context?, name: String): String? {
            //外部文件夹中
            var file: File? = context?.getExternalFilesDir(null)
            //过滤掉应用内部的次外部存储路径context.getExternalCacheDir()、context.getExternalFilesDir("")、 /mnt/sdcard/Android/{Data、OBB}/MyApp
            do {
                // do-while, so it always steps up at least once before testing.
                file = file!!.parentFile
            } while (file!!.absolutePath.contains("/Android"))

            val picPath: String = file.absolutePath + "/VELOXA/sentry/video"
            val dir = File(picPath)
            if (!dir.exists()) dir.mkdirs()
            return picPath + File.separator + name
        }

        /**
         * The returned path sits under the internal cacheDir, but a null context or missing
         * external files dir still throws here.
         */
        fun getLocalVideoPathLoadImage(context: Context?, name: String): String? {
            //外部文件夹中
            var file: File? = context!!.getExternalFilesDir(null)
            //过滤掉应用内部的次外部存储路径context.getExternalCacheDir()、context.getExternalFilesDir("")、 /mnt/sdcard/Android/{Data、OBB}/MyApp
            while (true) {
                file = file!!.parentFile
                if (!file!!.absolutePath.contains("/Android")) break
            }
            //应用内部存储路径
            val picPath: String = context.cacheDir.toString() + "/VELOXA/" + "/sentry/video/image"
            val cacheDir = File(picPath)
            if (!cacheDir.exists()) cacheDir.mkdirs()
            return picPath + File.separator + name
        }

        /**
         * Deletes each listed .mp4 that still exists and for which
         * DealWithDate.isWithinSevenDaysFile returns true for its last-modified time. Does nothing
         * if the folder is missing.
         */
        fun deleteMoreThanSevenDaysFile(context: Context?) {
            val mP = "${context?.cacheDir}/VELOXA/" + "/sentry/video/image"
            val fileSentry = getAllFiles(
                mP,
                ".mp4"
            )
           Log.i(TAG, "deleteMoreThanSevenDaysFile:file1:")
            if (fileSentry != null){
                Log.i(TAG, "deleteMoreThanSevenDaysFile:file2:")
                // Round-trips the JSONArray text through Gson, so the "name" and "path" keys
                // written by getAllFiles must match FileNameAndPath's fields.
                val list: MutableList<FileNameAndPath> = gson.fromJson(
                    fileSentry.toString(),
                    Array<FileNameAndPath>::class.java
                ).toMutableList()
                if (list.isNotEmpty()) {
                    val iterator: Iterator<FileNameAndPath> = list.iterator()

                    while (iterator.hasNext()) {
                        val file = iterator.next().path//遍历路径

                        val mFile = File(file)
                        val lastModifiedTime = getFileLastModifiedTime(mFile)
                        Log.i(TAG, "deleteMoreThanSevenDaysFile:file:$file,fileLastModifiedTime:$lastModifiedTime,isWithinSevenDaysFile:${DealWithDate.getInstance().isWithinSevenDaysFile(lastModifiedTime)}")
                        if (mFile.exists() && DealWithDate.getInstance()
                                .isWithinSevenDaysFile(lastModifiedTime)
                        ) {
                            mFile.delete()
                        }

                    }
                }
            }
        }

        fun getFileLastModifiedTime(file: File): Long {
            return file.lastModified()
        }

        /**
         * Returns null when the directory is missing or cannot be listed. Otherwise it returns a
         * possibly empty array of {name, path} objects for the files in dirPath whose names end
         * with type.
         */
        fun getAllFiles(
            dirPath: String?,
            type: String?,
        ): JSONArray? {
            // A null dirPath throws here.
            val f = File(dirPath!!)
            var allFIleArray: JSONArray? = null
            if (!f.exists()) return allFIleArray //判断路径是否存在
            val files: Array<File> = f.listFiles() ?: return allFIleArray //遍历路径下的文件

            allFIleArray = JSONArray()
            for (file in files) {
                if (file.isFile) {
                    // The suffix match is case-sensitive, so "a.MP4" is not matched by ".mp4".
                    if (file.name.endsWith(type!!)) { //判断文件名是否以指定类型结尾
                        val fileName: String = file.name
                        val filePath = file.absolutePath
                        val allFile = JSONObject()
                        try {
                            allFile.put("name", fileName)
                            allFile.put("path", filePath)
                            allFIleArray.put(allFile)
                        } catch (e: Exception) {
                        }
                        continue
                    } else {
                        continue
                    }
                }
                if (file.isDirectory) { //如果是文件夹
                    getAllFiles(file.absolutePath, type) //回调自身继续查询
                }
            }
            return allFIleArray
        }
    }

    /**
     * 下载文件
     *
     * @param url             文件地址
     * @param saveDir         下载前需创建的目录
     * @param downloadListener 下载回调
     */
    fun download(url: String, saveDir: String, downloadListener: DownloadListener) {
        // A malformed url throws here on the caller's thread, before any listener call.
        val request = Request.Builder().url(url).build()
        currentCall = okHttpClient.newCall(request)
        currentCall?.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                downloadListener.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                val buf = ByteArray(1024 * 4)
                // If the external files dir is unavailable, this returns without notifying the
                // listener.
                if(TextUtils.isEmpty(isExistDir(saveDir))) return
                try {
                // A non-2xx response closes its body and reports failure before any file is
                // touched.
                if (!response.isSuccessful) {
                    response.body()?.close()
                    downloadListener.onDownloadFailed()
                    return
                }
                // Data goes to a temp_ name first, so an interrupted download never leaves a
                // partial file under the final name that mPath points to.
                val path = getLocalVideoPath(
                    mContext,
                    "temp_" + getNameFromUrlToMD5(
                        DownloadUtil.getNameFromUrl(
                            url
                        )
                    )
                )
                val mPath = getLocalVideoPath(
                    mContext,
                    getNameFromUrlToMD5(DownloadUtil.getNameFromUrl(url))
                )
                    // 删除原有视频
                    path?.let { FileUtils.deleteFile(it) }
                    inputStream = response.body()!!.byteStream()
                    // contentLength is -1 when the server sends no length.
                    val total = response.body()!!.contentLength()
                    fos = FileOutputStream(
                        File(
                            path!!
                        )
                    )
                    var len: Int
                    var sum = 0L
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        // 计算下载进度
                        val progress = (sum * 1.0f / total * 100).toInt()
                        downloadListener.onDownloading(sum, total, progress)
                    }
                    fos.flush()
                    if (path != null && mPath != null) {
                        FileUtils.fileRename(path, mPath)
                    }
                    // 下载完成，并返回保存的文件路径
                    downloadListener.onDownloadSuccess(mPath)
                } catch (e: Exception) {
                    // Any exception, including the read failing after cancel, ends in
                    // onDownloadFailed.
                    downloadListener.onDownloadFailed()
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Resolves saveDir under the external files dir of AppInfoManager's context, not mContext.
     * Returns null when external storage is unavailable. download uses the result only as a gate
     * and writes elsewhere.
     */
    private fun isExistDir(saveDir: String): String? {
        // 下载位置
        val applicationContext = AppInfoManager.getInstance().appContext
        val downloadFile = applicationContext.getExternalFilesDir(null) ?: return null
        val mk = File(downloadFile, saveDir)
        if (!mk.mkdirs()) {
            mk.createNewFile()
        }
        return mk.absolutePath
    }


    /**
     * 取消当前下载请求
     */
    fun cancel() {
        // Cancelling the Call makes OkHttp fail the request or the ongoing read, which surfaces as
        // onDownloadFailed.
        Log.e("cancel", "currentCall:$currentCall")
        currentCall?.cancel()
    }


    /**
     * onDownloading fires once per read of up to 4096 bytes. Exactly one of failed or success
     * follows, except when download returns early at the directory check.
     */
    interface DownloadListener {
        fun onDownloadFailed()
        fun onDownloadSuccess(path: String?)
        fun onDownloading(sum: Long, total: Long, progress: Int)
    }


}
