/*
 * Loads a vehicle's monitoring records page by page through one of two repository queries, picked
 * by a record type, and turns them into date-grouped list items for the UI. On resume the view
 * model shows a loading status and asks for page 1. Each success handler merges the page into its
 * own raw list, rebuilds monitoringRecords from that whole list by grouping records on a month-day
 * key, and publishes the result through requestUpdate. Both paths share monitoringRecords, the
 * load-more flag and the LiveData outputs. setFromRecordType must run before resume, and setScope
 * before an ErrorMsg failure, whose clearing step only runs inside that scope.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bigkoo.imageloader.util.Utils
import com.rentafen.car_maintenance.data.ErrorMsg
import com.rentafen.car_maintenance.data.SelectVideoListData
import com.rentafen.car_maintenance.data.SelectVideoListRecord
import com.rentafen.car_maintenance.data.SpaQueryRecordData
import com.rentafen.car_maintenance.data.SpaQueryRecordRecord
import com.rentafen.car_maintenance.data.request.RequestSentrySelectVideoList
import com.rentafen.car_maintenance.data.request.RequestSpaQueryRecord
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItem
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.ConstantConfig
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The repository serves both record queries; the VIN comes from VCPCarCommonRepository's current
 * car, and an empty VIN is sent when no car is set.
 */
class CarMaontenanceMonitoringRecordViewModel constructor(private val sentryModelRepository: CarSentryModelRepository) :
        BaseViewModel() {
    /**
     * Picks the query that resume runs: -1 loads the video list, 6001 loads spa records, and any
     * other value sends no request.
     */
    private var mFromRecordType = 0
    /**
     * Only the failure handlers use this scope; while it is null their ErrorMsg branch launches
     * nothing.
     */
    private var mScope: CoroutineScope? = null
    /**
     * Set to true only when a page after the first returns no records. Success handlers reset it
     * to false unless data is null on page 1, and requestUpdate publishes it.
     */
    private var loadMoreLastComplete: Boolean = false

    /**
     * requestUpdate posts the monitoringRecords instance itself here, so observers receive the
     * list that later loads clear and refill.
     */
    val configItems = MutableLiveData<ArrayList<CarMonitoringRecordItem>>()
    val carMsgRepository = VCPCarCommonRepository.getInstance()
    /**
     * Raw video records from every page loaded so far; page 1 replaces them and later pages
     * append.
     */
    private var videoListDataLists = ArrayList<SelectVideoListRecord>()
    /**
     * Raw spa records from every page loaded so far, kept the same way as videoListDataLists.
     */
    private var spaQueryRecordLists = ArrayList<SpaQueryRecordRecord>()
    /**
     * Used only to parse failure text into ErrorMsg.
     */
    private val gson = GsonBuilder().serializeNulls().create()
    val loadMoreLastCompleteLiveData = MutableLiveData<Boolean>()
    val dealWithDate: DealWithDate = DealWithDate.getInstance()
    /**
     * Grouped output, rebuilt from scratch from the whole raw list on each successful page.
     */
    val monitoringRecords = ArrayList<CarMonitoringRecordItem>()

    fun setFromRecordType(fromRecordType: Int) {
        this.mFromRecordType = fromRecordType
    }

    fun setScope(scope: CoroutineScope) {
        this.mScope = scope
    }

    /**
     * Runs on every ON_RESUME of the observed lifecycle, so each resume reloads page 1 and resets
     * the accumulated pages.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        updateViewStatus(ViewStatus.LOADING)
        when (mFromRecordType) {
            -1 -> {
                selectVideoList(1)
            }
            6001 -> {
                querySpaRecord(1)
            }
            else -> {}
        }
    }

    /**
     * Requests one page of spa records with a page size of 20, then regroups all spa pages loaded
     * so far by the month-day of each record's millisecond start time.
     */
    fun querySpaRecord(currentPage: Int) {
        val requestSpaQueryRecord = RequestSpaQueryRecord(carMsgRepository.getCar()?.vin ?: "", 20, currentPage)
        val querySpaRecordLiveData = sentryModelRepository.querySpaRecord(requestSpaQueryRecord)
        querySpaRecordLiveData.observeForever(object : NetResultObserver<SpaQueryRecordData>() {

            override fun successful(data: SpaQueryRecordData?) {
                Log.i(TAG, "selectVideoList-successful:")
                // A null result for page 1 means nothing to show, so both lists are emptied before
                // publishing.
                if (1 == currentPage && data == null) {
                    spaQueryRecordLists.clear()
                    monitoringRecords.clear()
                    requestUpdate()
                    return
                }
                // When data is null on a later page, the flag is reset here but the let block is
                // skipped and nothing is published.
                loadMoreLastComplete = false
                data?.let {
                    Log.i(TAG, "selectVideoList-successful:${it.records}")
                    if (1 == currentPage) {
                        if (it.records == null || Utils.isEmpty(it.records)) {
                            spaQueryRecordLists.clear()
                            monitoringRecords.clear()
                            requestUpdate()
                            return
                        }
                    } else {
                        // An empty later page means paging has reached the end; the existing
                        // groups stay as they are and only the flag changes.
                        if (it.records == null || Utils.isEmpty(it.records)) {
                            loadMoreLastComplete = true
                            requestUpdate()
                            return
                        }
                    }
                    // monitoringRecords is cleared even on later pages because the loop below
                    // regroups the full accumulated list, not only the new page.
                    if (1 == currentPage) {
                        spaQueryRecordLists.clear()
                    }
                    monitoringRecords.clear()
                    spaQueryRecordLists.addAll(it.records)
                    for (i in spaQueryRecordLists.indices) {
                        val record = spaQueryRecordLists[i]
                        // The key is the start time formatted as MM-dd; a blank start time falls
                        // back to a fixed timestamp, so it still produces a key.
                        val mStartTime = querySpaRecordDealWithDate(
                                if (TextUtils.isEmpty(record.startTime)) "1685081996619".toLong() else record.startTime.toLong()
                        )
                        if (i < spaQueryRecordLists.size) {
                            // Each record is compared with the next one. The last record is
                            // compared with the previous one, or with itself when it is the only
                            // record.
                            val nextRecord = if (i == spaQueryRecordLists.size - 1) {
                                if (spaQueryRecordLists.size == 1) spaQueryRecordLists[i] else spaQueryRecordLists[i - 1]
                            } else spaQueryRecordLists[i + 1]
                            val compareStartTime = nextRecord?.startTime?.let { startTime ->
                                querySpaRecordDealWithDate(
                                        if (TextUtils.isEmpty(startTime)) "1685081996619".toLong() else startTime.toLong()
                                )
                            }
                            // A group is emitted when a record's key differs from its neighbour's.
                            // For keys A, A, B, index 0 emits nothing, index 1 emits A because B
                            // follows, and index 2 emits B because its neighbour is A. A null
                            // neighbour key emits nothing.
                            if (mStartTime != compareStartTime) {
                                if (mStartTime != null && compareStartTime != null) {
                                    groupMonitoringSpaQueryRecordList(
                                            mStartTime.toString(),
                                            compareStartTime.toString(),
                                            if (TextUtils.isEmpty(record.startTime)) "1685081996619" else record.startTime //时间戳
                                    )
                                }
                            } else {
                                // Equal keys emit only at the last record, which closes a trailing
                                // run. For A, B, B, index 0 emits A, index 1 is skipped, and index
                                // 2 emits B.
                                if (i == spaQueryRecordLists.size - 1) {
                                    if (mStartTime != null && compareStartTime != null) {
                                        groupMonitoringSpaQueryRecordList(
                                                mStartTime.toString(),
                                                compareStartTime.toString(),
                                                if (TextUtils.isEmpty(record.startTime)) "1685081996619" else record.startTime //时间戳
                                        )
                                    }
                                }
                            }
                        }
                    }
                    requestUpdate()
                }

            }

            override fun failureData(errorCode: Int, errorMsg: String, data: SpaQueryRecordData?) {
                Log.i(TAG, "selectVideoList-failureData")
                // Error text containing "data" is parsed with Gson as an ErrorMsg JSON body. Other
                // text, or text that does not parse, is shown raw, and the current lists are left
                // untouched in that branch.
                if (errorMsg.contains("data")) {
                    val error = try { gson.fromJson(errorMsg, ErrorMsg::class.java) } catch (e: JsonParseException) { null }
                    if (error == null) {
                        ToastUtil.toastShortMessage(errorMsg)
                        updateViewStatus(ViewStatus.SHOW_CONTENT)
                        return
                    }
                    // The clearing runs inside mScope, so without setScope this branch does
                    // nothing and the view keeps its current status.
                    mScope?.launch {
                        ToastUtil.toastShortMessage(error.msg)
                        Log.i(TAG, "selectWatcherList-failureData：${error.msg}")
                        spaQueryRecordLists.clear()
                        monitoringRecords.clear()
                        requestUpdate()
                    }
                } else {
                    ToastUtil.toastShortMessage(errorMsg)
                    updateViewStatus(ViewStatus.SHOW_CONTENT)
                }
            }
        })

    }

    /**
     * Requests one page of video records with a page size of 20. Paging, the empty-page rules and
     * the neighbour grouping match querySpaRecord, but the key comes from the activeTime date
     * string.
     */
    fun selectVideoList(currentPage: Int) {
        val list = RequestSentrySelectVideoList(carMsgRepository.getCar()?.vin ?: "", currentPage, 20)
        val watchDogSelectVideoListLiveData = sentryModelRepository.selectVideoList(list)
        watchDogSelectVideoListLiveData.observeForever(object : NetResultObserver<SelectVideoListData>() {

            override fun successful(data: SelectVideoListData?) {
                Log.i(TAG, "selectVideoList-successful:")
                if (1 == currentPage && data == null) {
                    videoListDataLists.clear()
                    monitoringRecords.clear()
                    requestUpdate()
                    return
                }
                loadMoreLastComplete = false
                data?.let {
                    Log.i(TAG, "selectVideoList-successful:${it.records}")
                    if (1 == currentPage) {
                        if (it.records == null || Utils.isEmpty(it.records)) {
                            videoListDataLists.clear()
                            monitoringRecords.clear()
                            requestUpdate()
                            return
                        }
                    } else {
                        if (it.records == null || Utils.isEmpty(it.records)) {
                            loadMoreLastComplete = true
                            requestUpdate()
                            return
                        }
                    }
                    if (1 == currentPage) {
                        videoListDataLists.clear()
                    }
                    monitoringRecords.clear()
                    videoListDataLists.addAll(it.records)
                    for (i in videoListDataLists.indices) {
                        val record = videoListDataLists[i]
                        // A blank activeTime falls back to a fixed date string, so every record
                        // still gets a month-day key.
                        val mActivationTime = if (TextUtils.isEmpty(record.activeTime)) "2023-01-01 00:00:00" else record.activeTime //时间戳
                        val mStartTime = selectVideoListDealWithDate(mActivationTime)
                        if (i < videoListDataLists.size) {
                            val nextRecord = if (i == videoListDataLists.size - 1) {
                                if (videoListDataLists.size == 1) videoListDataLists[i] else videoListDataLists[i - 1]
                            } else videoListDataLists[i + 1]
                            val compareStartTime = nextRecord?.activeTime?.let { activeTime ->
                                selectVideoListDealWithDate(
                                        if (TextUtils.isEmpty(activeTime)) "2023-01-01 00:00:00" else activeTime
                                )
                            }
                            // The same run-boundary rule as the spa path applies. Here the group
                            // is named by the record's full activeTime string, not a reformatted
                            // value.
                            if (mStartTime != compareStartTime) {
                                if (mStartTime != null && compareStartTime != null) {
                                    groupMonitoringRecordList(
                                            mStartTime,
                                            compareStartTime,
                                            if (TextUtils.isEmpty(record.activeTime)) "2023-01-01 00:00:00" else record.activeTime //时间戳
                                    )
                                }
                            } else {
                                if (i == videoListDataLists.size - 1) {
                                    if (mStartTime != null && compareStartTime != null) {
                                        groupMonitoringRecordList(
                                                mStartTime,
                                                compareStartTime,
                                                if (TextUtils.isEmpty(record.activeTime)) "2023-01-01 00:00:00" else record.activeTime //时间戳
                                        )
                                    }
                                }
                            }
                        }
                    }
                    requestUpdate()
                }

            }

            override fun failureData(errorCode: Int, errorMsg: String, data: SelectVideoListData?) {
                Log.i(TAG, "selectVideoList-failureData")
                // Error text that parses as an ErrorMsg clears both lists and publishes the empty
                // result through mScope. Unparsed or other text is only shown as a toast, and the
                // status changes to content.
                if (errorMsg.contains("data")) {
                    val error = try { gson.fromJson(errorMsg, ErrorMsg::class.java) } catch (e: JsonParseException) { null }
                    if (error == null) {
                        ToastUtil.toastShortMessage(errorMsg)
                        updateViewStatus(ViewStatus.SHOW_CONTENT)
                        return
                    }
                    mScope?.launch {
                        ToastUtil.toastShortMessage(error.msg)
                        Log.i(TAG, "selectWatcherList-failureData：${error.msg}")
                        videoListDataLists.clear()
                        monitoringRecords.clear()
                        requestUpdate()
                    }
                } else {
                    ToastUtil.toastShortMessage(errorMsg)
                    updateViewStatus(ViewStatus.SHOW_CONTENT)
                }
            }
        })

    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and reformats it as the grouping key; for example,
     * 2023-05-26 08:00:00 becomes 05-26.
     */
    fun selectVideoListDealWithDate(date: String): String? {
        return dealWithDate.getDateToString(dealWithDate.getStringToDate(date, "yyyy-MM-dd HH:mm:ss"), "MM-dd")
    }

    /**
     * Formats epoch milliseconds as the same MM-dd key used for grouping spa records.
     */
    fun querySpaRecordDealWithDate(date: Long): String? {
        return dealWithDate.getDateToString(date, "MM-dd")
    }


    /**
     * Builds one group for the given key from every record in the whole video list whose key
     * matches, not only neighbouring records. compareActiveTime appears only in the log.
     */
    fun groupMonitoringRecordList(activeTime: String, compareActiveTime: String, recordTime: String) {
        val monitoringRecordChildItems = ArrayList<CarMonitoringRecordItemChild>()

        // 过滤出符合条件的记录
        val filteredList = videoListDataLists.filter {
            activeTime == selectVideoListDealWithDate(if (TextUtils.isEmpty(it.activeTime)) "2023-01-01 00:00:00" else it.activeTime)
        }

        // 创建新的列表并添加过滤后的记录
        val mappedList = filteredList.map { it }

        // 遍历映射后的列表
        mappedList.forEach { record ->
            val item = CarMonitoringRecordItemChild(
                    activeTime,
                    ConstantConfig.emptyDataTransfer(record.videoUrl),//视频链接
                    ConstantConfig.emptyDataTransfer(record.imgUrl),//图片链接
                    ConstantConfig.emptyDataTransfer(record.videoDuration),//视频时长
                    if (TextUtils.isEmpty(record.activeTime)) "2023-01-01 00:00:00" else record.activeTime,//时间戳
                    if (TextUtils.isEmpty(ConstantConfig.emptyDataTransfer(record.activePosition))) "未知位置" else ConstantConfig.emptyDataTransfer(record.activePosition),
                    ConstantConfig.emptyDataTransfer(record.state),
                    true,
                    mFromRecordType.toString()
            )
            monitoringRecordChildItems.add(item)
        }
        Log.i(TAG, "selectVideoList-successful=filteredList:$activeTime,compareActiveTime:$compareActiveTime,mappedList-${mappedList.size}")
        // Only the first group added after a clear gets the showRecordTitle marker, so the title
        // is shown once at the top.
        monitoringRecords.add(
                CarMonitoringRecordItem(
                        groupName = recordTime,
                        showRecordTitle = if (monitoringRecords.isEmpty()) {
                            "showRecordTitle"
                        } else {
                            ""
                        },
                        childs = monitoringRecordChildItems
                )
        )
    }

    /**
     * Spa version of the grouping. Each child's timestamp and the group name are millisecond
     * values formatted as yyyy-MM-dd HH:mm:ss, with the same fixed timestamp used when a value is
     * blank.
     */
    fun groupMonitoringSpaQueryRecordList(startTime: String, compareStartTime: String, recordTime: String) {
        val monitoringRecordChildItems = ArrayList<CarMonitoringRecordItemChild>()

        // 过滤出符合条件的记录
        val filteredList = spaQueryRecordLists.filter {
            startTime == querySpaRecordDealWithDate(if (TextUtils.isEmpty(it.startTime)) "1685081996619".toLong() else it.startTime.toLong())
        }

        // 创建新的列表并添加过滤后的记录
        val mappedList = filteredList.map { it }

        // 遍历映射后的列表
        mappedList.forEach { record ->
            val item = CarMonitoringRecordItemChild(
                    startTime, //开始时间
                    ConstantConfig.emptyDataTransfer(record.videoUrl),//视频链接
                    ConstantConfig.emptyDataTransfer(record.videoImgUrl),//图片链接
                    ConstantConfig.emptyDataTransfer(record.videoTime),//视频时长
                    dealWithDate.getDateToString(
                            if (TextUtils.isEmpty(record.startTime)) "1685081996619".toLong() else record.startTime.toLong(), "yyyy-MM-dd HH:mm:ss"
                    ).toString(),//时间戳
                    if (TextUtils.isEmpty(ConstantConfig.emptyDataTransfer(record.address))) "未知位置" else ConstantConfig.emptyDataTransfer(record.address),
                    ConstantConfig.emptyDataTransfer(record.videoState),
                    true,
                    mFromRecordType.toString()
            )
            monitoringRecordChildItems.add(item)
        }
        Log.i(TAG, "selectVideoList-successful=filteredList:$startTime,compareActiveTime:$compareStartTime,mappedList-${mappedList.size}")
        monitoringRecords.add(
                CarMonitoringRecordItem(
                        groupName = dealWithDate.getDateToString(if (TextUtils.isEmpty(recordTime)) "1685081996619".toLong() else recordTime.toLong(), "yyyy-MM-dd HH:mm:ss").toString(),
                        showRecordTitle = if (monitoringRecords.isEmpty()) {
                            "showRecordTitle"
                        } else {
                            ""
                        },
                        childs = monitoringRecordChildItems
                )
        )
    }

    /**
     * postValue hands both values to the main thread, which lets the repository callbacks and the
     * failure coroutine publish results. The view leaves its loading status only after the data
     * has been posted.
     */
    private fun requestUpdate() {
        Log.i(TAG, "selectVideoList-successful-monitoringRecords-size:${monitoringRecords.size}")
        loadMoreLastCompleteLiveData.postValue(loadMoreLastComplete)
        configItems.postValue(monitoringRecords)
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }

    /**
     * Nothing runs here; loading starts only from resume.
     */
    override fun ready() {
    }
}
