/*
 * Drives a screen for one vehicle's scheduled thermostatic cockpit task: it loads the task list
 * for a VIN, picks the task whose id matches the one given to setData, reads the scene-3 switch
 * state, and sends create, delete and switch-update requests. Each repository call returns an
 * observable result that is watched with a NetResultObserver, and its success or failure callback
 * writes LiveData fields, posts notices or shows dialogs. The view status goes to LOADING on every
 * resume and back to SHOW_CONTENT only through requestUpdate, which only response handlers call.
 * The queries use whatever mVin and mTaskId hold when they run, so any query that runs before
 * setData uses the shared car's VIN and the initial empty task id. A successful config call
 * finishes the current activity and may then send a switch update, based on mAddType and
 * needClose.
 */
package com.rentafen.car_maintenance.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.utils.DalvirenBugReport
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestConfigThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestRechargeMsg
import com.rentafen.car_maintenance.data.request.RequestUpdateThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarThermostaticCockpitRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

import kotlin.math.abs

/**
 * The repository is injected so every network call here goes through it, while car details come
 * from the shared VCPCarCommonRepository singleton.
 */
class CarMaintenanceBookHeatedCabinViewModel(
    private val thermostaticCockpitRepository: CarThermostaticCockpitRepository
) : BaseViewModel() {
    private val carMsgRepository = VCPCarCommonRepository.getInstance()

    var data: MutableLiveData<RequestRechargeMsg> = MutableLiveData()
    /**
     * Written only by the scene-3 entry of the switch query: switchConf 0 gives false, 1 gives
     * true, and any other value leaves it as it was, starting from false.
     */
    var switchButtonStatus = false

    /**
     * Button state for saving: the label reads "Save settings", text size 40, and loading can't be
     * cancelled.
     */
    val loadingData = LoadingBtnData(content = "保存设置", loadingCanCancel = false, textSize = 40)
    /**
     * Holds the single task whose id matched mTaskId with both times present, and is set to null
     * just before each new value.
     */
    val thermostaticCockpitTask = MutableLiveData<QueryThermostaticCockpitTask>()
    val thermostaticCockpitTasks = MutableLiveData<ArrayList<QueryThermostaticCockpitTask>>()
    var carControlData = UnPeekLiveData<String>()

    /**
     * Evaluated once when the ViewModel is built, so a later change to the shared car isn't
     * reflected unless this var is reassigned.
     */
    var hasOperationPermissions = computeHasOperationPermissions()
    /**
     * Starts true, becomes true again on each successful config call, and turns false when the
     * user confirms a failure dialog with result 1.
     */
    val configTaskStatus = MutableLiveData<Boolean>(true)
    /**
     * Starts true, turns false as soon as any task-query response arrives, and returns to true
     * only when a matching task with both times is found.
     */
    val queryThermostaticCockpitTask = MutableLiveData<Boolean>(true)

    private var mTaskId = ""
    private var mAddType = ""
    private var mIsClient = ""
    /**
     * Defaults to the shared car's VIN, or empty when there is no car, until setData replaces it.
     */
    private var mVin = carMsgRepository.car?.vin ?: ""

    /**
     * Example: owner 0, vehicleSeries "G05" and authorConfigs [1] gives true; the same car with
     * another series gives false unless authorConfigs also contains 11. With no car every
     * comparison is false, so the result is false.
     */
    private fun computeHasOperationPermissions(): Boolean {
        return VCPCarCommonRepository.getInstance().car?.owner == 1
                || (VCPCarCommonRepository.getInstance().car?.vehicleSeries == "G05"
                && VCPCarCommonRepository.getInstance().car?.authorConfigs?.contains(1) == true)
                || VCPCarCommonRepository.getInstance().car?.authorConfigs?.contains(11) == true
    }

    /**
     * Only a later response handler calling requestUpdate takes the view out of LOADING.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        updateViewStatus(ViewStatus.LOADING)
    }

    /**
     * Starts the task query once BaseViewModel signals readiness.
     */
    override fun ready() {
        queryThermostaticCockpitTask()
    }


    /**
     * Stores the caller's values and reads the switch state; the task list is not re-queried here.
     */
    fun setData(taskId: String, addType: String, vin: String) {
        mTaskId = taskId
        mAddType = addType
        mVin = vin
        checkThermostaticCockpit()
    }

    /**
     * 预约信息
     */
    fun queryThermostaticCockpitTask() {
        // Observed with observeForever, so the callbacks run whenever the result is delivered,
        // whatever the lifecycle state of the screen.
        thermostaticCockpitRepository.queryThermostaticCockpitTask(mVin).observeForever(
            object : NetResultObserver<ArrayList<QueryThermostaticCockpitTask>>() {
                @SuppressLint("NullSafeMutableLiveData")
                override fun successful(data: ArrayList<QueryThermostaticCockpitTask>?) {
                    Log.i(
                        TAG,
                        "CarMaintenanceBookHeatedCabinViewModel:queryThermostaticCockpitTask999:successful:$data"
                    )
                    queryThermostaticCockpitTask.value = false
                    if (data != null) {
                        // Observers receive null first and then the list, so they must accept
                        // null.
                        thermostaticCockpitTasks.value = null
                        thermostaticCockpitTasks.value = data
                        // Stops at the first match, so with duplicate ids only the first task is
                        // used; ids are compared as strings, so an id of 12 matches "12".
                        for (index in 0.until(data.size)) {
                            val item = data[index]
                            if ("${item.id}" == mTaskId) {
                                // A matching task without a begin or end time can't be shown; the
                                // error is reported, the view leaves the loading state and the
                                // method returns early, so thermostaticCockpitTask keeps its
                                // old value.
                                if (TextUtils.isEmpty(item.beginTime) || TextUtils.isEmpty(item.endTime)) {
                                    DalvirenBugReport.report(RuntimeException("https://bugly.qq.com/v2/crash-reporting/crashes/YOUR_BUGLY_APP_ID/1261734?pid=1"))
                                    postNoticeMsg("获取数据失败,请重试!")
                                    requestUpdate()
                                    return
                                } else {
                                    thermostaticCockpitTask.value = null
                                    thermostaticCockpitTask.value = item
                                    queryThermostaticCockpitTask.value = true
                                }
                                break
                            }
                        }
                    }
                    // Reached whether data was null, had no match or had a valid match, so all of
                    // these end in SHOW_CONTENT.
                    requestUpdate()
                }

                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: ArrayList<QueryThermostaticCockpitTask>?
                ) {
                    CommonSimpleLog.e(
                        TAG,
                        "CarMaintenanceBookHeatedCabinViewModel:queryThermostaticCockpitTask:failureData:$errorMsg",
                        "devuser"
                    )
                    // On failure the flag goes false, the server message becomes the notice and
                    // content is shown.
                    queryThermostaticCockpitTask.value = false
                    postNoticeMsg(errorMsg)
                    requestUpdate()
                }
            })

    }

    /**
     * Only finding a scene-3 entry calls requestUpdate here; null data, no scene-3 entry or a
     * failure leave the view status as it was.
     */
    private fun checkThermostaticCockpit() {
        thermostaticCockpitRepository.getThermostaticCockpitSwitch(mVin)
            .observeForever(object :
                NetResultObserver<ArrayList<GetThermostaticCockpitSwitch>>() {
                override fun successful(data: ArrayList<GetThermostaticCockpitSwitch>?) {
                    Log.i(TAG, "getThermostaticCockpitSwitch:successful:$data")
                    if (data != null) {
                        for (index in 0.until(data.size)) {
                            if (3 == data[index].scene) {
                                when (data[index].switchConf) {
                                    0 -> switchButtonStatus = false
                                    1 -> switchButtonStatus = true
                                }
                                Log.i(
                                    TAG,
                                    "getThermostaticCockpitSwitch2:successful:${data[index].switchConf},${data[index].scene}"
                                )
                                requestUpdate()
                                break
                            }
                        }
                    }
                }

                // A failure is only logged, so switchButtonStatus keeps its previous value.
                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: ArrayList<GetThermostaticCockpitSwitch>?
                ) {
                    CommonSimpleLog.e(
                        TAG,
                        "getThermostaticCockpitSwitch:failureData:$errorMsg",
                        "devuser"
                    )
                }
            })
    }

    /**
     * 配置预约任务，optType 1、2 开启，3 删除
     */
    fun configThermostaticCockpitTask(
        id: Number,
        optType: Number,
        beginTime: Number,
        during: Number,
        daysOfWeek: String,
        mode: Number,
        enable: Number,
        avoidHolidays: Int,
        roundTheClock: Number,
        exchange: Number,
        needClose: Boolean = false
    ) {
        // During is truncated to an Int and then made positive: -90 becomes 90, and -1.5 becomes
        // -1 and then 1.
        val task = RequestConfigThermostaticCockpitTask(
            id,
            mVin,
            optType,
            beginTime,
            abs(during.toInt()),
            daysOfWeek,
            mode,
            enable,
            avoidHolidays,
            roundTheClock,
            exchange
        )
        thermostaticCockpitRepository.configThermostaticCockpitTask(task)
            .observeForever(
                object : NetResultObserver<Any>() {
                    override fun successful(data: Any?) {
                        Log.i(TAG, "updateThermostaticCockpitSwitch:successful:$data")
                        configTaskStatus.value = true
                        val current = AppManager.getAppManager().currentActivity()
                        // Boxed Number equality matches only Int values here, so a Long or Double
                        // optType with the value 1 shows no toast.
                        if (optType == 1 || optType == 2) {
                            CustomToast.showToast(current, "已开启")
                        } else if (optType == 3) {
                            CustomToast.showToast(current, "已删除")
                        }
                        // mAddType "addCustom0To1" turns the switch on; otherwise needClose turns
                        // it off; with neither, no switch request is sent.
                        if ("addCustom0To1" == mAddType) {
                            updateThermostaticCockpitSwitch(1)
                        } else if (needClose) {
                            updateThermostaticCockpitSwitch(0)
                        }
                        // The activity is finished right away, before any switch update answers,
                        // so that update's callbacks run after this screen is gone.
                        current.finish()
                    }

                    override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                        CommonSimpleLog.e(
                            TAG,
                            "updateThermostaticCockpitSwitch:failureData:$errorMsg",
                            "devuser"
                        )
                        val activity = AppManager.getAppManager().currentActivity()
                        // This check is separate from the optType chain below, so two dialogs can
                        // appear: with optType 1 and this message, the duration dialog shows and
                        // then the generic failure dialog from the else branch.
                        if (errorMsg.contains("时长必须大于等于1")) {
                            // The cast throws ClassCastException if the current activity isn't a
                            // FragmentActivity.
                            activity as FragmentActivity
                            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                                activity,
                                "开始时间和结束时间不能相同",
                                "我知道了",
                                ""
                            ) { _, result ->
                                if (result == 1) {
                                    DialogUtil.dismissAlertDialog(activity)
                                    configTaskStatus.value = false
                                }
                            }
                        }
                        if (optType == 3) {
                            activity as FragmentActivity
                            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                                activity,
                                "预约删除失败，请重试。",
                                "我知道了",
                                ""
                            ) { _, result ->
                                if (result == 1) {
                                    DialogUtil.dismissAlertDialog(activity)
                                    configTaskStatus.value = false
                                }
                            }
                        } else if (optType == 2) {
                            // For optType 2 a dialog appears only when the message mentions a
                            // repeat; any other error shows no dialog beyond the duration one.
                            if (errorMsg.contains("重复")) {
                                activity as FragmentActivity
                                DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                                    activity,
                                    "预约时间重复",
                                    "我知道了",
                                    ""
                                ) { _, result ->
                                    if (result == 1) {
                                        DialogUtil.dismissAlertDialog(activity)
                                        configTaskStatus.value = false
                                    }
                                }
                            }
                        } else {
                            // Any other optType, such as 1, picks the repeated-time text when the
                            // message mentions a repeat, else a generic enable-failed text.
                            activity as FragmentActivity
                            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                                activity,
                                if (errorMsg.contains("重复")) "预约时间重复" else "恒温开启失败，请重试。",
                                "我知道了",
                                ""
                            ) { _, result ->
                                if (result == 1) {
                                    DialogUtil.dismissAlertDialog(activity)
                                    configTaskStatus.value = false
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 更新恒温开关，switchType 1 开启，0 关闭
     */
    fun updateThermostaticCockpitSwitch(switchType: Int) {
        val rutcs = RequestUpdateThermostaticCockpitSwitch(
            mVin,
            switchType,
            0,
            3
        )
        thermostaticCockpitRepository.updateThermostaticCockpitSwitch(
            rutcs
        ).observeForever(
            object : NetResultObserver<Any>() {
                override fun successful(data: Any?) {
                    Log.i(TAG, "updateThermostaticCockpitSwitch2:successful:$data")
                    // Success only changes the view status; switchButtonStatus isn't updated until
                    // checkThermostaticCockpit runs again.
                    requestUpdate()
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                    CommonSimpleLog.e(
                        TAG,
                        "updateThermostaticCockpitSwitch:failureData:$errorMsg",
                        "devuser"
                    )
                    // Only a failed close shows a dialog; a failed open is logged and shows
                    // nothing.
                    if (switchType == 0) {
                        requestFailureDialog("恒温关闭失败，请重试")
                    }
                    requestUpdate()
                }
            })
    }

    /**
     * The dialog's button looks up the current activity again when pressed, so it dismisses on
     * whichever activity is on top at that moment.
     */
    private fun requestFailureDialog(msg: String) {
        val current = AppManager.getAppManager().currentActivity()
        DialogUtil.showAlertDialog(
            current as AppCompatActivity,
            msg,
            "", "我知道了") { _, _ ->
                val currentActivity = AppManager.getAppManager().currentActivity()
                DialogUtil.dismissAlertDialog(currentActivity as AppCompatActivity)
            }
    }


    /**
     * The only path here to SHOW_CONTENT, shared by all response handlers.
     */
    private fun requestUpdate() {
        updateViewStatus(ViewStatus.SHOW_CONTENT)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
