/*
 * Drives a sentry-mode settings page. updateSwitch sends a switch change for the current car's
 * VIN, then polls the switch state every 3 seconds. Polling stops when the reported value matches
 * the requested one, when a query fails, or once 30 seconds have passed since the change was
 * accepted. selectWatcherList loads the alarm state separately. Every result lands in private
 * fields (open flag, requested state, response state, alarm state, description text), and
 * requestUpdate turns these into three groups of list items posted to configItems. setContent must
 * be called before receiveFlowBus runs, because registration asserts the held activity is
 * non-null.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.rentafen.car_maintenance.data.SelectSwitchData
import com.rentafen.car_maintenance.data.SelectWatcherListData
import com.rentafen.car_maintenance.data.request.ParamMap
import com.rentafen.car_maintenance.data.request.RequestSentrySelectSwitch
import com.rentafen.car_maintenance.data.request.RequestSentrySelectWatcherList
import com.rentafen.car_maintenance.data.request.RequestSentryUpdateSwitch
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItem
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild
import com.rentafen.car_maintenance.enum_.ViewSentinelModelListPageEnum
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.storage.SPUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

class CarMaontenanceSentinelModelViewModel(private val sentryModelRepository: CarSentryModelRepository) : BaseViewModel(){

    /**
     * Held as a SoftReference so the view model does not keep the activity alive; get() may return
     * null once it has been collected.
     */
    var mContent: SoftReference<AppCompatActivity?> = SoftReference(null)
    val configItems: MutableLiveData<ArrayList<CarSentinelModelItem>> = MutableLiveData()
    /**
     * Source of the current car; its vin and owner fields feed every request and decide which list
     * items appear.
     */
    val carMsgRepository = VCPCarCommonRepository.getInstance()
    var isShowRedPoint = true
    private val sentryModelSwitchState = 0x01 //哨兵模式开关的key

    /**
     *哨兵模式开关，用于描述哨兵模式是否已开启
     */
    private var mIsOpenSentryModel = false
    /**
     * Target state of the latest updateSwitch call (the checks below treat 1 as open and 0 as
     * close); each polling result is compared against it.
     */
    private var mUpdateSentinelModelState = 0 //哨兵模式最新更新的状态
    /**
     * 0 means reset or no result, 1 means the switch was confirmed, 2 means a failure or timeout;
     * copied into every list item as requestUpdateSwitchState.
     */
    private var responseSwitchState = 0 //哨兵模式设置服务端响应结果
    /**
     * Set only when the update request succeeds; selectSwitchState measures its 30000 ms timeout
     * from this value.
     */
    private var requestUpdateSwitchTime: Long = 0 //哨兵模式设置请求发出时间，30s未收到切换成功或者失败回调，便认为失败
    private var mSentinelAlarmState = "0" //"0"代表无警报“1”代表警报
    var sentinelModelDesc =
        "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。" //哨兵模式开关描述

    /**
     * Subscription of the running poll interval; it is replaced each time polling starts.
     */
    private var mDisposable: Disposable? = null

    override fun ready() {
        receiveFlowBus() //接收CarSentinelModelItemChildCustomView发来的开关状态
    }

    /**
     * Runs on every resume of an observing lifecycle owner, so returning to the page shows loading
     * and clears earlier failure text before the alarm query repaints the list.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        updateViewStatus(ViewStatus.LOADING)
        resetSwitchState()
        selectWatcherList() //查詢哨兵警報狀態
    }

    /**
     * Lets the caller seed the current open state before a toggle; selectSwitch uses it to decide
     * which polled results count.
     */
    fun setSentryModelState(isOpenSentryModel: Boolean) {
        this.mIsOpenSentryModel = isOpenSentryModel
    }

    fun setContent(content: AppCompatActivity) {
        this.mContent = SoftReference(content)
    }

    /**
     * 接收CarSentinelModelItemChildCustomView发来的开关状态，并设置哨兵模式状态
     */
    fun receiveFlowBus() {
        // The listener is tied to the activity from mContent; if setContent was never called or
        // the reference was cleared, the !! throws.
        FlowBus.with<Int>("FLOW_SENTINELMODELITEMCHILDCUSTOMVIEW_UPDATESWITCHSTATE")
            .register(mContent.get()!!) {
                Log.w(
                    "$TAG==", "收到CarSentinelModelItemChildCustomView发来的消息：$it"
                )
                updateSwitch(it)
            }
    }

    /**
     * 设置哨兵模式状态
     */
    fun updateSwitch(state: Int) {
        Log.w(
            "$TAG==", "收到CarSentinelModelItemChildCustomView发来的消息：updateSwitch"
        )
        // Stored before the request is sent, so polling and the rebuilt list items already see the
        // requested target.
        mUpdateSentinelModelState = state
        val param = ParamMap(mUpdateSentinelModelState)
        // An unknown car becomes an empty VIN rather than skipping the request.
        val requestSentryUpdateSwitch = RequestSentryUpdateSwitch(
            carMsgRepository.getCar()?.vin ?: "",
            "CDC",
            sentryModelSwitchState.toString(),
            param
        )
        // observeForever has no lifecycle owner, so each call attaches a new observer to the
        // returned LiveData that is not tied to the page.
        sentryModelRepository.updateSwitch(requestSentryUpdateSwitch)
            .observeForever(object : NetResultObserver<String>() {
                override fun successful(data: String?) {
                    // The timestamp is taken only after the server accepts the command, so the 30
                    // s window starts from acceptance.
                    requestUpdateSwitchTime = DealWithDate.getInstance().getCurTimeLong()
                    pollingSelectSwitch()
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: String?) {
                    // Marks failure and swaps in the failure description; polling is not started
                    // on this path.
                    responseSwitchState = 2
                    sentinelModelDesc = "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。<br/><br/><br/>哨兵有开启/关闭失败的记录。<font color='#00B9EF'>查看原因</font>"
                    requestUpdate()
                }
            })
    }

    fun pollingSelectSwitch() {
        // Cancels any earlier interval first, so repeated toggles never leave two pollers querying
        // at once.
        disposePolling()
        // The first tick fires 3 s after subscribing and then every 3 s; each tick is moved to the
        // main thread before selectSwitch sends its query.
        mDisposable = Flowable.interval(3, TimeUnit.SECONDS)
            .doOnNext { l ->
                Log.e(
                    TAG,
                    "accept-doOnNext: doOnNext : $l"
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                Log.e(TAG, "accept-subscribe:$aLong")
                selectSwitch() //查询哨兵模式状态
            }
    }

    fun disposePolling() {
        // Leaves the field set; disposing an already disposed subscription has no further effect.
        mDisposable?.dispose()
    }

    override fun onCleared() {
        // Stops the interval so it cannot keep querying after the view model is cleared.
        disposePolling()
        super.onCleared()
    }

    /**
     * 重置事件
     */
    fun resetSwitchState() {
        responseSwitchState = 0
        // When the car's owner field is 1 the base text is used; for any other value or a missing
        // car, a line is added saying only the owner may operate the switch.
        sentinelModelDesc = if (1 == VCPCarCommonRepository.getInstance().getCar()?.owner)
            "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。"
        else
            "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。<br/>该功能仅限车主操作。"
    }

    /**
     * 查询哨兵模式状态
     */
    fun selectSwitch() {
        Log.w(
            "$TAG==", "收到CarSentinelModelItemChildCustomView发来的消息：selectSwitcth"
        )
        val requestSentrySelectSwitch = RequestSentrySelectSwitch(
            carMsgRepository.getCar()?.vin ?: "",
            "CDC",
            " $sentryModelSwitchState"
        )
        sentryModelRepository.selectSwitch(requestSentrySelectSwitch)
            .observeForever(object : NetResultObserver<SelectSwitchData>() {
                override fun successful(data: SelectSwitchData?) {
                    data?.run {
                        Log.e("$TAG:selectSwitch", "itemNo:$itemNo")
                        // An empty itemNo is ignored, so that tick neither confirms nor times out
                        // and polling continues.
                        if (TextUtils.isEmpty(itemNo)) return
                        // Only a pending change in the opposite direction is evaluated: while
                        // open, only a close request (0); while closed, only an open request (1).
                        // Other ticks do nothing and the interval keeps running.
                        if (mIsOpenSentryModel) {
                            //已开启时只处理关闭请求的结果
                            if (mUpdateSentinelModelState == 0) {
                                // toInt throws if itemNo is not numeric.
                                selectSwitchState(itemNo.toInt())
                            }
                        } else {
                            if (1 == mUpdateSentinelModelState) {
                                selectSwitchState(itemNo.toInt())
                            }
                        }
                    }
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: SelectSwitchData?) {
                    responseSwitchState = 2
                    sentinelModelDesc = "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。<br/><br/><br/>哨兵有开启/关闭失败的记录。<font color='#4d8ade'>查看原因</font>"
                    // A failed query ends polling at once and shows the failure text.
                    disposePolling()
                    requestUpdate()
                }
            })

    }


    fun selectSwitchState(switchStatus: Int) {
        //切换成功或者失败立即刷新view
        val currentTimeLong = DealWithDate.getInstance().getCurTimeLong()
        // Example: an open request (1) is sent while the switch is closed. If the server reports
        // 1, the change is confirmed and the open flag flips to true. If it keeps reporting 0,
        // nothing happens until more than 30000 ms have passed since requestUpdateSwitchTime,
        // which is first true on the tick at about 33 s; then the timeout branch below runs.
        if (mUpdateSentinelModelState == switchStatus) {
            //切換成功
            responseSwitchState = 1
            // Toggles rather than assigns, relying on selectSwitch letting through only requests
            // for the opposite state.
            mIsOpenSentryModel = !mIsOpenSentryModel
            //记录首次成功开启哨兵模式
            if (1 == mUpdateSentinelModelState && !SPUtils.getBoolean(
                    "isOpenSentryModelFirstClient",
                    false
                )
            ) {
                SPUtils.put("isOpenSentryModelFirstClient", true)
            }
            //切换成功或者失败轮询停止
            disposePolling()
            requestUpdate()
        } else if (currentTimeLong - requestUpdateSwitchTime > 30000) {
            //30s未收到切换成功或者失败回调，便认为失败
            sentinelModelDesc =
                "开启后，车辆将持续监测您的爱车，若门锁被异常打开，将会上传录制视频到合创app并及时通知您查看。<br/><br/><br/>哨兵有开启/关闭失败的记录。<font color='#4d8ade'>查看原因</font>"
            responseSwitchState = 2
            //切换成功或者失败轮询停止
            disposePolling()
            requestUpdate()
        }
    }

    /**
     * 查詢哨兵警報狀態
     */
    fun selectWatcherList() {
        // Requests page 1 with 10 entries; only the returned state field is used here.
        val requestSentrySelectWatcherList = RequestSentrySelectWatcherList(
            carMsgRepository.getCar()?.vin ?: "",
            1,
            10
        )
        sentryModelRepository.selectWatcherList(requestSentrySelectWatcherList).observeForever(
            object : NetResultObserver<SelectWatcherListData>() {
                override fun successful(data: SelectWatcherListData?) {
                    data?.run {
                        Log.i(TAG, "selectWatcherList-successful")
                        // A value of "1" later turns on the red point of the alarm item.
                        mSentinelAlarmState = state
                        requestUpdate()
                    }
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: SelectWatcherListData?) {
                    Log.i(TAG, "selectWatcherList-failureData")
                    // A failed query is treated as no alarm, so the list still renders.
                    mSentinelAlarmState = "0"
                    requestUpdate()
                }
            })
    }

    /**
     * 更新并展示最新数据
     */
    private fun requestUpdate() {
        // Rebuilds the whole list from the current fields each time, so callers only change fields
        // and then call this method.
        configItems.run {
            val tempList = ArrayList<CarSentinelModelItem>()
            //第一模块
            val moduleChildItems1 = ArrayList<CarSentinelModelItemChild>()
            moduleChildItems1.add(
                CarSentinelModelItemChild(
                    ui_id = 0,
                    leftContent = "哨兵模式",
                    rightContent = carMsgRepository.getCar()?.carNickname ?: "",
                    isOpenSentryModel = mIsOpenSentryModel,
                    requestUpdateSwitchState = responseSwitchState,
                    updateSentinelModelState = mUpdateSentinelModelState,
                    itemType = ViewSentinelModelListPageEnum.SENTINEL_MODEL.name
                )
            )
            tempList.add(
                CarSentinelModelItem(
                    groupName = "",
                    childs = moduleChildItems1
                )
            )


            //第二模块
            val moduleChildItems2 = ArrayList<CarSentinelModelItemChild>()
            // Both monitoring items appear only when owner is 1; for a missing car or a non-owner,
            // the second group holds just its description header.
            VCPCarCommonRepository.getInstance().getCar()?.run {
                if (1 == owner) {
                    moduleChildItems2.add(
                            CarSentinelModelItemChild(
                                    ui_id = 1,
                                    leftContent = "查看实时监控",
                                    rightContent = "",
                                    itemType = ViewSentinelModelListPageEnum.REAL_TIME_MONITORING_VIEW.name,
                                    requestUpdateSwitchState = responseSwitchState,
                                    updateSentinelModelState = mUpdateSentinelModelState
                            )
                    )
                }

            }
            VCPCarCommonRepository.getInstance().getCar()?.run {
                if (1 == owner) {
                    moduleChildItems2.add(
                        CarSentinelModelItemChild(
                            ui_id = 2,
                            leftContent = "监控记录",
                            rightContent = "最近7天记录",
                            itemType = ViewSentinelModelListPageEnum.MONITORING_RECORD.name,
                            requestUpdateSwitchState = responseSwitchState,
                            updateSentinelModelState = mUpdateSentinelModelState
                        )
                    )
                }
            }
            // The description text travels as this group's name, so text set on the failure paths
            // is shown here.
            tempList.add(
                CarSentinelModelItem(
                    groupName = sentinelModelDesc,
                    childs = moduleChildItems2
                )
            )

            //第三模块
            val moduleChildItems3 = ArrayList<CarSentinelModelItemChild>()
            // The alarm item always appears; needShowRightPoint is true only when the alarm state
            // is exactly "1".
            moduleChildItems3.add(
                CarSentinelModelItemChild(
                    ui_id = 3,
                    leftContent = "哨兵警报",
                    rightContent = "",
                    needShowRightPoint = (("1") == mSentinelAlarmState),
                    itemType = ViewSentinelModelListPageEnum.SENTINEL_ALARM.name,
                    requestUpdateSwitchState = responseSwitchState,
                    updateSentinelModelState = mUpdateSentinelModelState
                )
            )
            tempList.add(
                CarSentinelModelItem(
                    groupName = "",
                    childs = moduleChildItems3
                )
            )
            // postValue can be called from any thread; if several posts happen before the main
            // thread runs, observers receive only the latest list. The status then switches to
            // content, which ends the loading state set in resume.
            this.postValue(tempList)
            updateViewStatus(ViewStatus.SHOW_CONTENT)
        }
    }

}
