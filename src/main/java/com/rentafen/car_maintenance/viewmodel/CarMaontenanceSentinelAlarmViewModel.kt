/*
 * Loads a car's sentry alarm records page by page, turns each record into a display item, and
 * publishes the accumulated list plus a "last page reached" flag through LiveData. On resume the
 * view status is set to loading and page 1 is requested; page 1 replaces dataLists while higher
 * pages append to it. Each request registers its own observer on the repository result, and every
 * branch that reaches requestUpdate posts both LiveData values and switches the view to content.
 * setScope must be called first for a parsed error body to clear the list.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bigkoo.imageloader.util.Utils
import com.rentafen.car_maintenance.data.ErrorMsg
import com.rentafen.car_maintenance.data.SelectWatcherListData
import com.rentafen.car_maintenance.data.request.RequestSentrySelectWatcherList
import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.ConstantConfig.emptyDataTransfer
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CarMaontenanceSentinelAlarmViewModel : BaseViewModel {

    /**
     * Only the failure handler uses this; while it is null, the toast and list reset for a parsed
     * error body are skipped.
     */
    private var mScope : CoroutineScope? = null
    private val sentryModelRepository: CarSentryModelRepository
    /**
     * requestUpdate posts the same dataLists object each time, not a copy.
     */
    val configItems: MutableLiveData<ArrayList<CarSentinelAlarmItem>> = MutableLiveData()
    val loadMoreLastCompleteLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val carMsgRepository : VCPCarCommonRepository = VCPCarCommonRepository.getInstance()

    /**
     * Set true when a page after the first returns no records, and reset whenever a response
     * carries data.
     */
    private var loadMoreLastComplete = false
    internal val dataLists = ArrayList<CarSentinelAlarmItem>()

    /**
     * Used only to parse error message text into ErrorMsg in failureData.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    constructor(sentryModelRepository: CarSentryModelRepository) {
        this.sentryModelRepository = sentryModelRepository
    }

    /**
     * Each resume reloads from page 1, so the list is rebuilt rather than appended to.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume(){
        updateViewStatus(ViewStatus.LOADING)
        selectWatcherList(1)
    }

    fun setScope(scope: CoroutineScope){
        this.mScope = scope
    }

    // 页码从 1 开始, 每页 20 条
    fun selectWatcherList(currentPage: Int) {
        // With no current car the vin falls back to an empty string; the page size is fixed at 20.
        var requestSelectWatcherList = RequestSentrySelectWatcherList(
                carMsgRepository.getCar()?.vin?:"", currentPage, 20)
        sentryModelRepository.selectWatcherList(requestSelectWatcherList).observeForever(object : NetResultObserver<SelectWatcherListData>() {
            override fun successful(selectWatcherListData: SelectWatcherListData?) {
                Log.i(TAG,"selectWatcherList-successful${selectWatcherListData?.state}")
                // Null data on page 1 empties the list, while null data on a later page reaches
                // the else branch, where let skips the block and nothing is posted.
                if (1 == currentPage && selectWatcherListData == null) {
                    dataLists.clear()
                    requestUpdate()

                }else{
                    // 每次请求先将标记位清空
                    loadMoreLastComplete = false
                    selectWatcherListData?.let {
                        // Empty records on page 1 clear the list; on page 3 they keep the existing
                        // items and raise the last-page flag.
                        when (currentPage) {
                            1 -> {
                                if (it.records == null || Utils.isEmpty(it.records)) {
                                    dataLists.clear()
                                    requestUpdate()
                                    return
                                }
                            }
                            else -> {
                                if (it.records == null || Utils.isEmpty(it.records)) {
                                    loadMoreLastComplete = true
                                    requestUpdate()
                                    return
                                }
                            }
                        }
                        // For example, page 1 with 20 records replaces the list, and page 2 with 5
                        // records then appends them for 25 in total.
                        if (1 == currentPage) {
                            dataLists.clear()
                        }
                        // i counts within this page only, so the first item of every loaded page
                        // gets the "showAlarmTitle" marker.
                        for ((i , records) in it.records!!.withIndex()){
                            records?.let {
                                // A null videoDuration becomes the text "null" through toString,
                                // and a blank alarmPosition is replaced by a fixed placeholder
                                // label.
                                val carSentinelAlarmItem = CarSentinelAlarmItem(emptyDataTransfer(records?.recordId),
                                        emptyDataTransfer(records?.videoUrl),emptyDataTransfer(records?.imgUrl),
                                        emptyDataTransfer(records?.alarmTime),
                                        records?.videoDuration.toString(),
                                        if (TextUtils.isEmpty(emptyDataTransfer(records?.alarmPosition)))"未知位置" else emptyDataTransfer(records?.alarmPosition),
                                        emptyDataTransfer(records?.alarmDesc),
                                        emptyDataTransfer(records?.state),true,"-1",if (i==0)"showAlarmTitle" else""
                                )
                                dataLists.add(carSentinelAlarmItem)
                            }
                        }
                        requestUpdate()

                    }
                }
            }

            override fun failureData(errorCode: Int, errorMsg: String, selectWatcherListData: SelectWatcherListData?) {
                Log.i(TAG,"selectWatcherList-failureData")
                // Only messages containing "data" are parsed as JSON error bodies; if parsing
                // fails, the raw text is shown instead.
                if (errorMsg.contains("data")){
                    val errorBodyExceptionDate = try { gson.fromJson(errorMsg, ErrorMsg::class.java) } catch (e: JsonParseException) { null }
                    if (errorBodyExceptionDate == null) {
                        ToastUtil.toastShortMessage(errorMsg)
                        return
                    }
                    // This is the only failure branch that calls requestUpdate; the other branches
                    // only show a toast, so the view status stays unchanged.
                    mScope?.launch {
                        ToastUtil.toastShortMessage(errorBodyExceptionDate.msg)
                        Log.i(TAG,"selectWatcherList-failureData："+errorBodyExceptionDate.msg)
                        dataLists.clear()
                        requestUpdate()
                    }
                }else{
                    ToastUtil.toastShortMessage(errorMsg)
                }
            }
        })
    }

    override fun ready() {
    }

    /**
     * postValue delivers on the main thread later, so several posts made before delivery collapse
     * into the last one.
     */
    internal fun requestUpdate() {
        configItems.postValue(dataLists)
        loadMoreLastCompleteLiveData.postValue(loadMoreLastComplete)
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }
}
