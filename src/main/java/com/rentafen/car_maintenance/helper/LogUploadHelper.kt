/*
 * Collects the app's xlog files for a time window into a zip, uploads it with an HTTP PUT to an
 * address the server returns, and reports the result to the server. An upload happens either for a
 * server-issued recall task (checkAutoUpload) or when a traced tag reaches its rule's threshold
 * (triggerTag). updateLogTask must run first: cacheEvent loads the per-user tag counters and
 * earlier upload records from SPUtils and fills traceEvents, which triggerTag dereferences with
 * !!. Tag counts are kept twice, per process in memoryTagRecord and persisted in localTagRecord.
 * Coroutines start on a MainScope and switch to Dispatchers.IO for file and network work.
 */
package com.rentafen.car_maintenance.helper

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.http.coroutines.RequestNo200Listener
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.LocalLogObs
import com.rentafen.car_maintenance.data.LogEvent
import com.rentafen.car_maintenance.data.LogRecallTask
import com.rentafen.car_maintenance.data.LogRecord
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.car_maintenance.data.ObsModel
import com.rentafen.car_maintenance.data.TagRecordLocal
import com.rentafen.car_maintenance.data.TagRecordMemory
import com.rentafen.car_maintenance.data.TagTips
import com.rentafen.car_maintenance.data.UpdateFile
import com.rentafen.car_maintenance.data.UpdateRecallTask
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

object LogUploadHelper {

    internal const val TAG = "LogUploadHelper"

    /**
     * Chosen once from the app's base URL and used as the first part of every zip file name; any
     * URL not listed gives "unknown".
     */
    private var version: String = when (HttpUrlConstant.getAPPURL()) {
        "https://test.applet.example" -> "TEST"
        "https://dev.applet.example" -> "DEV"
        "https://prd.applet.example" -> "PRD"
        "https://pre.applet.example" -> "PRE"
        else -> "unknown"
    }

    /**
     * Read from a per-day SPUtils key in initLocalTagRecord, defaulting to true; only when it is
     * true are uploaded zips remembered in localObs.
     */
    private var needDelLog = false

    /**
     * Earlier uploads with their time windows, persisted under one key that does not include the
     * user id; getObsUrls attaches the overlapping ones to later reports.
     */
    internal val localObs = arrayListOf<LocalLogObs>()
    /**
     * Tag counters and upload times loaded from and saved to SPUtils per user, so counts carry
     * over between app runs.
     */
    private val localTagRecord = hashMapOf<String, TagRecordLocal>()
    /**
     * Tag counters for the current process only, used by statistics rule 2.
     */
    private val memoryTagRecord = hashMapOf<String, TagRecordMemory>()
    private val memoryDescTips = hashMapOf<String, ArrayList<TagTips>>()

    private val scope = MainScope()
    /**
     * Per-tag flag set while a tag is being evaluated or uploaded; every exit after it is set
     * resets it to false, including the coroutine's error handler.
     */
    private val isBurialPoint = hashMapOf<String, Boolean>()

    internal val api = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)

    private val vcpTimeSdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    internal val gson = Gson()

    /**
     * Filled by traceCacheEvent with one LogEvent per LogTraceTag, keyed by the tag's value.
     */
    internal val traceEvents = hashMapOf<String, LogEvent>()

    fun getVersionName(): String {
        return try {
            val packageManager = BaseApplication.getInstance().packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(BaseApplication.getInstance().packageName, 0)
            // Returns from the function directly with the installed version name; only a missing
            // package falls through to the empty string.
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The lock covers only launching the coroutine; the body runs later on the main scope, so two
     * calls can run it concurrently.
     */
    @JvmStatic
    @Synchronized
    fun checkAutoUpload() {
        scope.dalvirenLaunchWithLog {
            val phone = UserInfoManager.getInstance().phone
            val result = api.queryLogTask(phone)
            // Takes the first task with upStatus 1 whose sysPlate contains "1"; a null data list
            // behaves like no task.
            val task = result.data?.firstOrNull {
                it.upStatus == 1 && it.sysPlate.contains("1")
            }
            if (result.code != 0 || task == null) {
                CommonSimpleLog.i(TAG, "checkAutoUpload: 无召回请求", "flyme")
                return@dalvirenLaunchWithLog
            } else {
                CommonSimpleLog.i(TAG, "收到日志召回请求,开始执行上传操作!", "flyme")
            }
            // SimpleDateFormat.parse throws on text it cannot read instead of returning null; the
            // check below rejects times at or before the epoch.
            val startTime = vcpTimeSdf.parse(task.logStartTime)?.time ?: -1L
            val endTime = vcpTimeSdf.parse(task.logEndTime)?.time ?: -1L
            if (startTime <= 0 || endTime <= 0) {
                CommonSimpleLog.e(TAG, "收到日志召回异常,时间字符串不合法:${gson.toJson(task)}", "flyme")
                return@dalvirenLaunchWithLog
            }
            val phone1 = UserInfoManager.getInstance().phone
            // Null when the phone is empty or no log file matches the window; updateLog then
            // returns null as well.
            val zipFile = zipLogFile(phone1, startTime, endTime)
            val log = updateLog(zipFile, 1)
            // The local zip is removed whether or not the upload succeeded; only its name is used
            // after this.
            zipFile?.delete()

            val hasFile = !TextUtils.isEmpty(log)
            val fileList = arrayListOf<UpdateFile>().apply {
                if (hasFile) {
                    // Both !! are covered by hasFile: a non-empty URL comes only from a non-null
                    // zip.
                    add(UpdateFile(zipFile!!.name, vcpTimeSdf.format(endTime), log!!))
                }
                val obsUrls = getObsUrls(startTime, endTime)
                obsUrls.forEach {
                    add(UpdateFile(it.fileName, vcpTimeSdf.format(it.endTime), it.url))
                }

            }
            // A non-numeric taskId becomes -1; status is 2 when at least one file is reported and
            // 0 otherwise.
            val recallTask = UpdateRecallTask(
                task.taskId.toLongOrNull() ?: -1,
                if (fileList.isNotEmpty()) 2 else 0,
                fileList.ifEmpty { emptyList() },
                remark = gson.toJson(RemarkMsg("成功(${zipFile == null})".takeIf { fileList.isNotEmpty() }
                    ?: "未匹配到日志文件"))
            )
            api.updateTask(recallTask)
            if (!TextUtils.isEmpty(log) && needDelLog) {
                saveLocalObs(LocalLogObs(log!!, zipFile!!.name, startTime, endTime))
            }
        }
    }

    internal fun getTodayStm(): Long {
        // Whole days since the Unix epoch in UTC, e.g. 1,700,000,000,000 ms gives 1,700,000,000 s,
        // and dividing by 86,400 gives day 19675.
        val curStm = System.currentTimeMillis() / 1000
        return curStm / 60 / 60 / 24
    }

    /**
     * Launches block on this scope; the third lambda logs whatever it receives under TAG, and the
     * fourth does nothing.
     */
    fun CoroutineScope.dalvirenLaunchWithLog(block: suspend CoroutineScope.() -> Unit): Job =
        dalvirenLaunch(this, block, {
            CommonSimpleLog.ke(TAG, "dalvirenLaunchWithLog exception: ", "flyme", it)
        }, {})

    /** Same as [CoroutineScope.dalvirenLaunchWithLog], for callers that pass the scope as an argument. */
    @JvmName("dalvirenLaunchWithLogIn")
    fun dalvirenLaunchWithLog(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.dalvirenLaunchWithLog(block)

    private suspend fun updateLog(zipFile: File?, serviceType: Int): String? {
        if (zipFile == null) return null
        // The zip name without its extension is the key the server uses to issue an upload
        // address; serviceType is 1 for recall tasks and 2 for tag uploads.
        val query = ObsModel(zipFile.name.let { it.substring(0, it.lastIndexOf(".")) }, serviceType)
        val queryResult = api.queryLogObs(query)
        return if (queryResult.code == 0 && !TextUtils.isEmpty(queryResult.data)) {
            val uploadUrl = queryResult.data!!
            withContext(Dispatchers.IO) {
                // 将压缩包上传到服务端下发的地址
                val connection = URL(uploadUrl).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "PUT"
                    connection.doOutput = true
                    connection.outputStream.use { output ->
                        zipFile.inputStream().use { it.copyTo(output) }
                    }
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        uploadUrl.substringBefore("?")
                    } else {
                        null
                    }
                } finally {
                    // Runs after a thrown IO error too, so the connection is released either way.
                    connection.disconnect()
                }
            }
        } else {
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    private suspend fun zipLogFile(
        phone: String,
        startTime: Long,
        endTime: Long = System.currentTimeMillis()
    ): File? {
        // The phone number is part of the file name, so no zip is built without one.
        if (TextUtils.isEmpty(phone)) return null

        val zipSdf = SimpleDateFormat("yy-MM-dd_HHmmss")
        // For example version "TEST", phone "123", version name "2.1.0" and an end time of 5 March
        // 2024 14:30:15 give "TEST-123-AND-210-24-03-05_143015.zip".
        val zipName = "$version-$phone-AND-${
            getVersionName().replace(".", "")
        }-${zipSdf.format(endTime)}.zip"

        // Flushes buffered xlog output to disk so the files read below include the latest entries.
        Log.appenderFlush(true)
        return withContext(Dispatchers.IO) {
            // 按日期挑出时间范围内的日志文件并打包
            val context = BaseApplication.getInstance()
            val days = getTimeValues(startTime, endTime)
            // A file is taken when its name contains any yyyyMMdd day string of the window; a
            // missing xlog directory gives an empty list and so a null result.
            val logFiles = File(context.filesDir, "xlog").listFiles()
                ?.filter { file -> days.any { file.name.contains(it) } }
                .orEmpty()
            if (logFiles.isEmpty()) return@withContext null
            val zipFile = File(context.cacheDir, zipName)
            // Each log file becomes one entry named after the file, and use closes the stream even
            // when copying fails.
            ZipOutputStream(zipFile.outputStream()).use { zip ->
                logFiles.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            zipFile
        }
    }

    @SuppressLint("SimpleDateFormat")
    internal fun getTimeValues(startTime: Long, endTime: Long): List<String> {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val result = mutableListOf<String>()
        // Steps back from the end day one day at a time, then adds the start day if it is not
        // already present, so every calendar day in the range is matched, even for short or
        // partial-day ranges. 24 * 60 * 60 * 1000 = 86,400,000 fits in an Int.
        val days = (endTime - startTime) / (24 * 60 * 60 * 1000)
        // Example: start 1 Jan 23:00 and end 3 Jan 01:00 are 26 hours apart, so days is 1 and the
        // loop adds 3 Jan and 2 Jan; 1 Jan is added after the loop. Because i is a Long, the
        // product is computed in Long.
        for (i in 0..days) {
            val timeValue = endTime - i * (24 * 60 * 60 * 1000)
            val timeString = sdf.format(timeValue)
            result.add(timeString)
        }
        val startString = sdf.format(startTime)
        if (!result.contains(startString)) result.add(startString)
        return result
    }

    fun updateLogTask() {
        // Must come first: it fills traceEvents and the tag records that checkAutoUpload and
        // triggerTag read.
        cacheEvent()
        scope.dalvirenLaunchWithLog {
            checkAutoUpload()
        }

        for (entry in traceEvents.entries) {//根据收集的信息,用户是否满足条件
            // Re-evaluates every tag with num 0, which does not add to any count. The map is keyed by
            // each tag's value, which is not its constant's name for the dalviren007 tags.
            triggerTag(LogTraceTag.values().first { it.value == entry.key }, 0)
        }

        // Registers the non-200 listener only once per process, however often this method runs.
        if (!setNo200Listener) {
            setNo200Listener = true
            CoroutinesRetrofitManager.setNo200Listener(object : RequestNo200Listener {
                override fun onNo200(url: String, code: Int) {
                    // Only responses from the vcp or power services are logged.
                    if (serviceUrlFilter(url)) {
                        CommonSimpleLog.i(TAG, "onNo200: $url,$code", "flyme")
                    }
                }
            })
        }
    }

    private var setNo200Listener = false

    /** Same as [triggerTag] with one occurrence and the given description. */
    @JvmStatic
    fun triggerTag(tag: LogTraceTag, desc: String) = triggerTag(tag, 1, desc)

    @JvmStatic
    fun triggerTag(tag: LogTraceTag, num: Int = 1, desc: String = "自检...") {
        // Tips are kept per tag, newest first, and are sent whole as the remark body of the next
        // upload for that tag.
        if (memoryDescTips[tag.value] == null) {
            memoryDescTips[tag.value] = arrayListOf()
        }
        if (num == 1) {
            CommonSimpleLog.i(TAG, "triggerTag:$tag,$desc", "flyme")
            memoryDescTips[tag.value]!!.add(
                0, TagTips(vcpTimeSdf.format(System.currentTimeMillis()), desc)
            )
        } else {
            if (localTagRecord[tag.value] != null) {
                CommonSimpleLog.i(
                    TAG,
                    "start-->:${tag}(${localTagRecord[tag.value]?.toString()}),$desc",
                    "flyme"
                )
            }
        }
        // Events that are enabled and whose plate contains "1" are skipped here. A tag absent from
        // traceEvents passes this check, since null differs from 0.
        if (traceEvents[tag.value]?.isEnable != 0 && traceEvents[tag.value]?.plate?.contains("1") == true) return //自动回传的事件在此忽略
        // A num of 0 only re-checks tags that already have a stored record and never creates one.
        if (num == 0 && localTagRecord[tag.value] == null) return

        memoryTagRecord[tag.value]?.let {
            it.triggerCount += num
        } ?: run {
            memoryTagRecord[tag.value] = TagRecordMemory(tag, num)
        }

        localTagRecord[tag.value]?.let {
            it.triggerCount += num
        } ?: run {
            localTagRecord[tag.value] = TagRecordLocal(tag, num, arrayListOf())
        }

        // While a tag is in progress, further triggers still add to its counts above but start no
        // second upload.
        if (isBurialPoint[tag.value] == true) {
            CommonSimpleLog.i(TAG, "triggerTag: $tag,正在处理中...", "flyme")
            return
        } else {
            isBurialPoint[tag.value] = true
        }

        // Re-evaluation with num 0 changes no counts, so nothing needs saving.
        if (num != 0) {
            freshLocalTagRecord()
        }
        // A crash is counted, and the stored count is saved, but a single crash trigger does not
        // upload.
        if (num == 1 && tag == LogTraceTag.crash) {
            isBurialPoint[tag.value] = false
            return
        }//崩溃:不触发
        if (tag == LogTraceTag.userUploadLogManual && num <= 0) {
            isBurialPoint[tag.value] = false
            return
        } //其他非用户动作不走

        // Rule 2 compares the count for this run, e.g. with eventThreshold 3 and a count of 2 it
        // stops, while the third trigger makes 3 and goes on.
        if (tag != LogTraceTag.userUploadLogManual && (traceEvents[tag.value]!!.eventStatisticsRule == 2) &&
            memoryTagRecord[tag.value]!!.triggerCount < traceEvents[tag.value]!!.eventThreshold
        ) {
            isBurialPoint[tag.value] = false
            return
        }//本次运行中的触发次数未达阈值

        // Rule 3 compares the count kept across runs in localTagRecord.
        if (tag != LogTraceTag.userUploadLogManual && (traceEvents[tag.value]!!.eventStatisticsRule == 3) &&
            localTagRecord[tag.value]!!.triggerCount < traceEvents[tag.value]!!.eventThreshold
        ) {
            isBurialPoint[tag.value] = false
            return
        }//累计的触发次数未达阈值

        // The count sent to the server follows the same rule, memory for rule 2 and the stored
        // count for every other rule.
        val totalCount = if (traceEvents[tag.value]!!.eventStatisticsRule == 2) {
            memoryTagRecord[tag.value]!!.triggerCount
        } else {
            localTagRecord[tag.value]!!.triggerCount
        }

        //tag.userUploadLogManual不过检,其他的检
        val curStm = System.currentTimeMillis()
        // Counts uploads in the last 24 hours from now, not since midnight; the manual tag is
        // exempt from the userUpCount cap.
        val upCount = localTagRecord[tag.value]!!.uploadRecords.filter {
            curStm - it < 24 * 60 * 60 * 1000
        }.size
        if (tag != LogTraceTag.userUploadLogManual &&
            upCount >= traceEvents[tag.value]!!.userUpCount
        ) {
            CommonSimpleLog.i(
                TAG,
                "triggerTag: 已达到单日上传次数限制${upCount},${traceEvents[tag.value]!!.userUpCount}",
                "flyme"
            )
            isBurialPoint[tag.value] = false
            return
        }

        CommonSimpleLog.i(
            TAG, "triggerTag begin(${upCount + 1}):${gson.toJson(traceEvents[tag.value])}" +
                    ",cache:${gson.toJson(memoryTagRecord[tag.value])}", "flyme"
        )
        dalvirenLaunch(scope, {
            // The log window reaches back logRange whole days before now; the 1000L keeps the
            // product in Long.
            val startTime = curStm - traceEvents[tag.value]!!.logRange * (24 * 60 * 60 * 1000L)
            val phone = UserInfoManager.getInstance().phone
            val zipFile = zipLogFile(phone, startTime, curStm)
            val log = updateLog(zipFile, 2)
            zipFile?.delete()
            // On a failed upload the counts are kept, so a later trigger can try again.
            if (TextUtils.isEmpty(log)) {
                isBurialPoint[tag.value] = false
                return@dalvirenLaunch
            }
            // Both counts restart from zero only after a successful upload, and the upload time is
            // saved for the daily cap.
            localTagRecord[tag.value]!!.triggerCount = 0
            memoryTagRecord[tag.value]!!.triggerCount = 0

            localTagRecord[tag.value]!!.uploadRecords.add(curStm)
            freshLocalTagRecord()

            val fileList = arrayListOf<UpdateFile>().apply {
                add(UpdateFile(zipFile!!.name, vcpTimeSdf.format(curStm), log!!))
                val obsUrls = getObsUrls(startTime, curStm)
                obsUrls.forEach {
                    add(UpdateFile(it.fileName, vcpTimeSdf.format(it.endTime), it.url))
                }
            }
            if (needDelLog) {
                saveLocalObs(LocalLogObs(log!!, zipFile!!.name, startTime, curStm))
            }
            // A non-numeric event id becomes -1; the remark describes the current car from
            // VCPCarCommonRepository and carries this tag's tips.
            val record = LogRecord(
                traceEvents[tag.value]!!.id.toLongOrNull() ?: -1,
                UserInfoManager.getInstance().phone,
                UserInfoManager.getInstance().userId.toLong(),
                totalCount,
                vcpTimeSdf.format(curStm),
                gson.toJson(
                    RemarkMsg(
                        if (VCPCarCommonRepository.getInstance().car.isCarOwner()) {
                            "${VCPCarCommonRepository.getInstance().car?.vehicleSeries}车主" +
                                    "(carColor:${VCPCarCommonRepository.getInstance().car?.vehicleColor})"
                        } else {
                            "${VCPCarCommonRepository.getInstance().car?.vehicleSeries ?: ""}非车主" +
                                    "(carColor:${VCPCarCommonRepository.getInstance().car?.vehicleColor}," +
                                    "${
                                        VCPCarCommonRepository.getInstance().car?.authorConfigs
                                            ?: UserInfoManager.getInstance().nickname
                                    })"
                        }, //本地信息
                        memoryDescTips[tag.value]!!
                    )
                ),
                traceEvents[tag.value]!!.appId,
                VCPCarCommonRepository.getInstance().vin,
                fileList
            )
            val result = api.saveLogRecord(record)
            // Only the manual upload shows a toast, and only when the server returns code 0.
            if (result.code == 0 && tag == LogTraceTag.userUploadLogManual) {
                ToastUtil.toastShortMessage("上传成功")
            }
            // Clears the flag after the record is sent, whatever the server's code.
            isBurialPoint[tag.value] = false
        }, {
            CommonSimpleLog.ke(TAG, "triggerTag exception: ", "flyme", it)
            // Any exception in the upload coroutine is logged and clears the flag, so the tag can
            // trigger again.
            isBurialPoint[tag.value] = false
        })
    }

    private fun cacheEvent() {
        initLocalTagRecord()
        traceCacheEvent()
        initLocalObs()
    }

    private fun initLocalTagRecord() {
        val stm = getTodayStm()
        val key = UserInfoManager.getInstance().userId.toString()
        val localContent =
            SPUtils.getString("DALVIREN_LOG_LOCAL_TAG_LIST_${key}_${TAG}", "[]")
        // The key holds today's epoch-day number, so each day starts again from the default true.
        needDelLog = SPUtils.getBoolean("DALVIREN_LOG_LOCAL_DAY_NEED_DEL_$stm", true)
        // Replaces, rather than merges, the records, so a user switch loads only that user's
        // counts.
        localTagRecord.clear()
        val fromJson: HashMap<String, TagRecordLocal> =
            gson.fromJson(localContent, object : TypeToken<HashMap<String, TagRecordLocal>>() {}.type)
        localTagRecord.putAll(fromJson)
        CommonSimpleLog.i(TAG, "查询本地记录($needDelLog): ${localTagRecord.size}", "flyme")
    }

    private fun freshLocalTagRecord() {
        CommonSimpleLog.i(TAG, "保存本地记录: ${gson.toJson(localTagRecord)}", "flyme")
        // Same key as initLocalTagRecord, so the next load reads back what is written here.
        SPUtils.put(
            "DALVIREN_LOG_LOCAL_TAG_LIST_${UserInfoManager.getInstance().userId}_${TAG}",
            gson.toJson(localTagRecord)
        )
    }

    private fun traceCacheEvent() {
        traceEvents.clear()
        LogTraceTag.values().forEach {
            traceEvents[it.value] = LogEvent(it)
            // The crash event's threshold is forced to 1 whatever LogEvent sets.
            if (it == LogTraceTag.crash) traceEvents[it.value]!!.eventThreshold = 1
        }
    }

    // region log obs
    private fun initLocalObs() {
        val content = SPUtils.getString("DALVIREN_LOG_LOCAL_LIST_$TAG", "[]")
        localObs.clear()
        // Cleared before loading, so repeated calls do not duplicate entries.
        localObs.addAll(
            gson.fromJson(
                content,
                object : TypeToken<ArrayList<LocalLogObs>>() {}.type
            )
        )
    }

    private fun saveLocalObs(item: LocalLogObs) {
        // The list and its stored copy change together on the main scope, after the coroutine that
        // called it.
        scope.dalvirenLaunchWithLog {
            localObs.add(item)
            SPUtils.put("DALVIREN_LOG_LOCAL_LIST_$TAG", gson.toJson(localObs))
        }
    }

    private fun getObsUrls(startTime: Long, endTime: Long): List<LocalLogObs> {
        // 与查询区间有交集的记录
        val result = localObs.filter {
            // Keeps records whose window overlaps the query, e.g. a record from 10 to 20 matches a
            // query from 15 to 30, since 15 <= 20 and 30 >= 10.
            startTime <= it.endTime && endTime >= it.startTime
        }
        return result.sortedBy { it.startTime }
    }

    // endregion

    data class RemarkMsg(val record: String, val body: List<TagTips> = arrayListOf())

    /**
     * Recurses into directories and deletes every non-directory file below them; only files reach
     * the delete call.
     */
    internal fun deleteFileOrDir(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { childFile ->
                deleteFileOrDir(childFile)
            }
        } else {
            file.delete()
        }
    }

    /**
     * 判断请求地址是否属于 vcp 或 power 服务
     */
    @JvmStatic
    fun serviceUrlFilter(url: String): Boolean {
        return url.contains(".com.cn/vcp/")
                || url.contains(".com.cn/power/")
                || url.contains(".com/vcp/")
                || url.contains(".com/power/")
    }

}
