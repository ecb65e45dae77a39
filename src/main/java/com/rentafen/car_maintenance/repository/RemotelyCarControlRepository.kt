/*
 * Sends remote vehicle-control commands and fetches vehicle-condition data through the
 * CarControlApi service, and reports the outcomes through LiveData held by one lazily created
 * repository. A command goes from postCarControl to its API call, and the reply is handled by
 * CarConditionObserver. A 13001 failure that carries a session id moves the command into
 * sessionIdMap, and getPollingResults queries that session again every 5 seconds until it posts a
 * final result to carControlData. History condition data is fetched by
 * startGetHistoryCarCondition, which caches it in SharedPreferences, posts it to vData and fetches
 * it again every 8 seconds until closePolling sets historyPollingClosed. The two pending sets,
 * inProgressCmds and sessionIdMap, decide together whether a repeated command is ignored.
 */
package com.rentafen.car_maintenance.repository

import android.content.Context.MODE_PRIVATE
import android.util.Log
import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.api.CarControlApi
import com.rentafen.car_maintenance.api.IRemotelyCarControlRepository
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarControlResultModel
import com.rentafen.car_maintenance.data.HistoryCarConditionRequest
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VehicleControlResults
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.enum_.VehicleControlEnum
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.toolkit.BaseApplication
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * The only way to reach this class is through instance. The private constructor runs initService
 * once, so the cached history is posted and httpService is assigned before any caller can use the
 * repository.
 */
class RemotelyCarControlRepository private constructor() : IRemotelyCarControlRepository {
    /**
     * Assigned during construction by initService, so it is already set when any public method
     * runs.
     */
    private lateinit var httpService: CarControlApi
    /**
     * Receives the final outcome of every command, whether it succeeded or failed. Observers tell
     * commands apart by the VehicleControlEnum stored in each model.
     */
    private val carControlData = UnPeekLiveData<CarControlResultModel>()

    private val realTimeConditionData = UnPeekLiveData<Boolean>()

    /**
     * Holds the latest history condition data. It is seeded from the SharedPreferences cache at
     * startup when that cache holds data, and it is replaced by every history response.
     */
    private val vData = UnPeekLiveData<HistoryCarConditionRequest>()
    /**
     * Maps a server session id to the type string of the command that waits on it. An entry lives
     * from the 13001 reply until a final result is posted, or until closePolling clears the map.
     * Polling callbacks whose session id is no longer in the map are dropped.
     */
    private val sessionIdMap = mutableMapOf<String, String?>()

    private lateinit var vin: String

    private val TAG = "RemotelyCarControlRepos"
    /**
     * Mirrors the object stored under DATAKEY. After each successful history fetch with data, its
     * data field is overwritten and the whole object is persisted again.
     */
    private var cacheCarCondition:HistoryCarConditionRequest? = null
    /**
     * The single delayed history re-fetch job. pollingCarCondition only starts a new job when this
     * one is null or no longer active.
     */
    var launch: Job? = null
    /**
     * Set by closePolling and cleared by sendHistoryCarCondition. While it is true, history
     * responses stop scheduling the next fetch.
     */
    private var historyPollingClosed = false
    private val DATAKEY = "HistoryData"



    /**
     * Type strings of commands whose first request has been sent but not yet answered. The
     * response callbacks remove them.
     */
    private val inProgressCmds = hashSetOf<String>()

    init {
        initService()
    }

    private fun initService() {
        Log.e(TAG, "initService: 初始化成功 ")

        // Reads back the history object that startGetHistoryCarCondition writes under the same
        // preferences file and key, and passes a fresh HistoryCarConditionRequest as the default.
        cacheCarCondition = SharedPreferenceUtils.getData(
            BaseApplication.getInstance().baseContext.getSharedPreferences(
                "sharePreference", MODE_PRIVATE
            ), DATAKEY, HistoryCarConditionRequest()
        ) as HistoryCarConditionRequest

        // Only a cache that holds data is posted. A cache without data leaves vData unset until
        // the first history response arrives.
        if (null != cacheCarCondition?.data) {
            CommonSimpleLog.i(
                TAG,
                "initService: 车控缓存数据：$cacheCarCondition",
                "flyme"
            )
            vData.postValue(cacheCarCondition)
        }
        httpService = LiveDataRetrofitManager.create(CarControlApi::class.java)
        //vin码获取
        val vinCode = VCPCarCommonRepository.instance.vin
        // This value is captured once at construction. The command requests below read
        // VCPCarCommonRepository.instance.vin again on each send instead of using this field.
        vin = vinCode
    }

    companion object {
        /**
         * Created on first access. Kotlin's by lazy is synchronized by default, so concurrent
         * first calls still share one repository.
         */
        val instance: RemotelyCarControlRepository by lazy {
            RemotelyCarControlRepository()
        }
    }

    /**
     * Entry point for the UI. A send of a command that is still pending is ignored inside
     * postCarControl.
     */
    override fun sendCarControlInstruction(type: VehicleControlEnum) {
        postCarControl(type)
    }

    /**
     * Exposes the result stream as read-only LiveData, so only this class can post to it.
     */
    override val carControlResult: LiveData<CarControlResultModel> get() {
        return carControlData
    }

    override fun inquireRealTimeCarCondition(): LiveData<Boolean> {
        return realTimeConditionData
    }


    override val historyCarCondition: LiveData<HistoryCarConditionRequest> get() {
        return vData
    }

    /**
     * Clears the closed flag first, so that the fetch started here can schedule its 8-second
     * follow-ups again after an earlier closePolling.
     */
    override fun sendHistoryCarCondition(
        selectedItemCollectionRequest: SelectedItemCollectionRequest,
        isRefreshDown: Boolean
    ) {

        historyPollingClosed = false
        startGetHistoryCarCondition(selectedItemCollectionRequest,isRefreshDown)
    }

    /**
     * True while any command is waiting for its polled result. Commands that still await their
     * first reply are tracked only in inProgressCmds, so they do not count here.
     */
    override fun isRemoteControlInExecution(): Boolean {
        return sessionIdMap.isNotEmpty()
    }

    /**
     * The flag and the cancel stop the history re-fetch cycle. Clearing sessionIdMap makes every
     * later command-polling callback return early without posting anything.
     */
    override fun closePolling() {
        historyPollingClosed = true
        launch?.cancel()
        sessionIdMap.clear()
    }

    /**
     * Marks the command as in flight, issues the matching API call and observes the returned
     * LiveData with an observer made for that command type. Example: if CONTROL_DOOR is sent twice
     * before the first reply arrives, the second call finds its type in inProgressCmds, logs and
     * returns.
     */
    private fun postCarControl(vehicleControlEnum: VehicleControlEnum) {
        if (inProgress(vehicleControlEnum)) {
            Log.d(TAG, "postCarControl: 指令执行中:$vehicleControlEnum")
            return
        }
        // The type is added before dispatch, so a repeated call that arrives before the reply is
        // rejected by inProgress.
        inProgressCmds.add(vehicleControlEnum.type)

        when (vehicleControlEnum) {
            VehicleControlEnum.CONTROL_DOOR -> { //车门解锁
                httpService.getDoorUnlock(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_DOOR))
            }
            VehicleControlEnum.CONTROL_DOOR_CLOSE -> { //车门锁闭
                httpService.getDoorLock(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_DOOR_CLOSE))
            }
            VehicleControlEnum.CONTROL_WINDOW -> { //车窗打开
                httpService.getWindowOpen(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_WINDOW))
            }
            VehicleControlEnum.CONTROL_WINDOW_CLOSE -> { //车窗关闭
                httpService.getWindowClose(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_WINDOW_CLOSE))
            }
            VehicleControlEnum.CONTROL_HATCH ->{
                httpService.getHatchOpen(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_HATCH))
            }
            VehicleControlEnum.CONTROL_HATCH_OPEN -> { //尾箱打开
                httpService.getHatchbackOpen(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_HATCH_OPEN))
            }
            VehicleControlEnum.CONTROL_HATCH_CLOSE -> { //尾箱关闭
                httpService.getHatchbackClose(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_HATCH_CLOSE))
            }
            VehicleControlEnum.CONTROL_SUNROOF -> { //天窗打开
                httpService.getSunroofOpen(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_SUNROOF))
            }
            VehicleControlEnum.CONTROL_SUNROOF_CLOSE -> { //天窗关闭
                httpService.getSunroofClose(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_SUNROOF_CLOSE))
            }
            VehicleControlEnum.CONTROL_AIR_CONDITION -> { //空调开启
                httpService.getAirConditionOpen(
                    AirOnOffRequest(null, null)
                ).observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_AIR_CONDITION))
            }
            VehicleControlEnum.CONTROL_AIR_CONDITION_CLOSE -> { //空调关闭
                httpService.getAirConditionClose(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_AIR_CONDITION_CLOSE))
            }
            VehicleControlEnum.CONTROL_CHARGER_LOCK -> { //充电接口解锁
                httpService.getChargerUnlock(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_CHARGER_LOCK))
            }
            VehicleControlEnum.CONTROL_CHARGER_LOCK_CLOSE -> { //充电接口锁闭
                httpService.getChargerUnlock(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_CHARGER_LOCK_CLOSE))
            }
            VehicleControlEnum.CONTROL_LIGHT -> { //开启近光灯
                httpService.getFlashOn(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_LIGHT))
            }
            VehicleControlEnum.CONTROL_LIGHT_CLOSE -> { //关闭近光灯
                httpService.getFlashOff(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_LIGHT_CLOSE))
            }
            VehicleControlEnum.CONTROL_HORN -> { //开鸣笛
                httpService.getHornOn(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_HORN))
            }
            VehicleControlEnum.CONTROL_HORN_CLOSE -> { //关鸣笛
                httpService.getHornOff(VinRequest(VCPCarCommonRepository.instance.vin))
                    .observeForever(CarConditionObserver(VehicleControlEnum.CONTROL_HORN_CLOSE))
            }
            // The real-time condition query uses its own NetResultObserver and asks with the
            // values 2 and listOf(0). A plain success only logs, and only a 13001 failure that
            // carries data leads to polling.
            VehicleControlEnum.CONTROL_CAR_CONDITION -> { //查询实时车况数据
                httpService.getSelectVehicleCondition(
                    SelectedItemCollectionRequest(
                        VCPCarCommonRepository.instance.vin,
                        2,
                        listOf(0)
                    )
                ).observeForever(object : NetResultObserver<CarConditionModel>() {
                        override fun successful(data: CarConditionModel?) {
                            // The type is removed in both callbacks so that the query can be
                            // issued again.
                            inProgressCmds.remove(VehicleControlEnum.CONTROL_CAR_CONDITION.type)
                            CommonSimpleLog.e(
                                TAG,
                                "successful: 实时车况请求接口下发异常，返回数据：${data}",
                                "Dev"
                            )
                        }

                        override fun failureData(
                            errorCode: Int,
                            errorMsg: String,
                            data: CarConditionModel?
                        ) {

                            CommonSimpleLog.e(TAG, "failureData: $data", "Dev",CommonSimpleLog.LABEL.BUSINESS)
                            inProgressCmds.remove(VehicleControlEnum.CONTROL_CAR_CONDITION.type)
                            // A 13001 reply with a body carries the session id to poll. The type
                            // is recorded against that id, so inProgress keeps rejecting repeats
                            // until polling ends.
                            if (errorCode == 13001) {
                                data?.let {
                                    sessionIdMap[it.identifier.sessionId] = VehicleControlEnum.CONTROL_CAR_CONDITION.type
                                    getPollingResults(it.identifier.sessionId)
                                }
                            }
                        }
                    })
            }
            else -> {

            }
        }
    }

    /**
     * A command counts as busy from dispatch until its first reply, through inProgressCmds. If it
     * was handed to polling, it stays busy until the polled result is posted or closePolling runs,
     * through the sessionIdMap values.
     */
    fun inProgress(vehicleControlEnum: VehicleControlEnum): Boolean {
        return inProgressCmds.contains(vehicleControlEnum.type) || sessionIdMap.values.contains(vehicleControlEnum.type)
    }

    /**
     * Asks the server for a session's outcome. It either posts a final CarControlResultModel and
     * removes the session, or, on 13001, schedules the same query again. Example: a door unlock
     * answered with 13001 and session s1 puts s1 in the map. A poll answered with 13001 waits 5000
     * ms and polls s1 again. A successful poll with data then posts isSuccess true for
     * CONTROL_DOOR and removes s1.
     */
    fun getPollingResults(
        sessionId: String
    ) {

        httpService.getVehicleControlResults(VehicleControlRequest(sessionId))
            .observeForever(object : NetResultObserver<VehicleControlResults>() {
                override fun successful(data: VehicleControlResults?) {
                    // Returns without posting when the session is already finished or was cleared
                    // by closePolling, so late replies have no effect.
                    if (!sessionIdMap.containsKey(sessionId)) return


                    if (data != null) {
                        // The lookup uses the session id from the response body. If that id is not
                        // in the map, the method returns and the entry for the requested sessionId
                        // stays in place.
                        if (sessionIdMap[data.identifier.sessionId] == null) {
                            CommonSimpleLog.e(
                                "RemotelyCarControlRepository",
                                "sessionId:$sessionId, not in sessionIdMap!!"
                            )
                            return
                        }
                        // valueOf turns the stored type string back into the enum constant, which
                        // becomes the command this result is reported for.
                        CarControlResultModel(
                            VehicleControlEnum.valueOf(sessionIdMap[data.identifier.sessionId]!!),
                            isSuccess = true
                        ).let {
                            carControlData.postValue(it)
                            sessionIdMap.remove(data.identifier.sessionId)
                        }
                    } else {

                        // A successful reply with no body is reported as a failure for the command
                        // recorded under the requested session id.
                        CarControlResultModel(
                            VehicleControlEnum.valueOf(sessionIdMap[sessionId]!!),
                            isSuccess = false
                        )
                            .let {
                                carControlData.postValue(it)
                                CommonSimpleLog.e(
                                    TAG,
                                    "successful: 轮询结果返回异常数据为空：$data", "Dev"
                                )
                                sessionIdMap.remove(sessionId)
                            }
                    }
                }

                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: VehicleControlResults?
                ) {
                    // Same guard as in successful: once the session is gone, failures are ignored
                    // as well.
                    if (!sessionIdMap.containsKey(sessionId)) return

                    when (errorCode) {
                        // The session is closed at once with a fixed message, and no retry is
                        // made.
                        13004 ->{
                            carControlData.postValue(
                                CarControlResultModel(
                                    VehicleControlEnum.valueOf(sessionIdMap[sessionId]!!),
                                    false,
                                    13004,
                                    "正在进行上一个操作，请稍等"
                                )
                            )
                            sessionIdMap.remove(sessionId)
                        }

                        // The session is still pending, so it is polled again after 5 seconds with
                        // the session id from the response body. Without a body, or once the map
                        // is empty, the session is closed as failed and the server's own errorMsg
                        // is passed on.
                        13001 -> {
                            if (data != null && sessionIdMap.isNotEmpty()) {
                                // A new MainScope is created for each retry, so closePolling
                                // cannot cancel the delay. The request still goes out, but the
                                // containsKey guard discards its reply.
                                MainScope().launch {
                                    delay(5000)
                                    getPollingResults(data.identifier.sessionId)
                                }
                            } else {
                                CommonSimpleLog.w(
                                    TAG,
                                    "轮休失败请求返回码：" + errorCode + "，data:" + data,
                                    "Dev"
                                )
                                carControlData.postValue(
                                    CarControlResultModel(
                                        VehicleControlEnum.valueOf(sessionIdMap[sessionId]!!),
                                        false,
                                        errorCode,
                                        errorMsg
                                    )
                                )
                                sessionIdMap.remove(sessionId)
                            }
                        }

                        else -> {
                            CommonSimpleLog.w(
                                TAG,
                                "轮休失败请求返回码：" + errorCode + "，data:" + data,
                                "Dev"
                            )
                            // Known codes get a fixed user message, and any other code falls back
                            // to a generic retry message. For example, 13008 yields the message
                            // about poor vehicle network status.
                            val errorMg = when (errorCode) {
                                13002 -> {
                                    "操作执行失败，详情咨询销售顾问"
                                }
                                13005 -> {
                                    "车辆不满足远程车控条件"
                                }
                                13008 -> {
                                    "车辆网络状态不佳，无法连接"
                                }
                                13902 -> {
                                    "车辆无反应，请稍后重试"
                                }
                                13905 -> {
                                    "车辆电量不正常，请检查电量后重试"
                                }
                                else -> {
                                    "操作未成功,请重试"
                                }
                            }
                            // If building the model throws, the exception is printed and remove is
                            // skipped. The session entry then stays in the map and nothing is
                            // posted.
                            try {
                                val model = CarControlResultModel(
                                    VehicleControlEnum.valueOf(sessionIdMap[sessionId]!!),
                                    false,
                                    errorCode,
                                    errorMg
                                )
                                sessionIdMap.remove(sessionId)
                                carControlData.postValue(model)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }


                }
            })

    }

    /**
     * 查询历史 车况数据
     */
    private fun startGetHistoryCarCondition(
        selectedItemCollectionRequest: SelectedItemCollectionRequest?,
        isRefreshDown: Boolean = false
    ): UnPeekLiveData<HistoryCarConditionRequest> {
        // The !! throws a NullPointerException for a null request before anything is sent. Every
        // response, success or failure, ends by calling pollingCarCondition, and that call keeps
        // the 8-second refresh cycle going.
        httpService.getSelectVehicleCondition(selectedItemCollectionRequest!!)
            .observeForever(object : NetResultObserver<CarConditionModel>() {
                override fun onChanged(t: NetResult<CarConditionModel, HttpResult<CarConditionModel>>) {
                    super.onChanged(t)
                }
                override fun successful(data: CarConditionModel?) {
                    if (data != null) {
                        CommonSimpleLog.i(TAG, "successful: 缓存数据刷新", "flyme")
                        vData.postValue(HistoryCarConditionRequest(data))
                        // Only the data field of the cached object is replaced. The whole object
                        // is then written back under DATAKEY, so the next construction posts it at
                        // startup.
                        cacheCarCondition?.data = data
                        SharedPreferenceUtils.putData(
                            BaseApplication.getInstance().baseContext.getSharedPreferences(
                                "sharePreference", MODE_PRIVATE
                            ), DATAKEY, cacheCarCondition
                        )
                    } else {
                        CommonSimpleLog.e(
                            TAG,
                            "successful: 历史车况请求接口异常，返回数据为空：$data", "Dev"
                        )
                        // An empty success and a failure both post a model with null data and
                        // false, so observers see an error state rather than nothing.
                        vData.postValue(HistoryCarConditionRequest(null, "请求成功数据为空", false))
                    }
                    pollingCarCondition(selectedItemCollectionRequest)

                }

                override fun failureData(
                    errorCode: Int,
                    errorMsg: String,
                    data: CarConditionModel?
                ) {
                    CommonSimpleLog.e(TAG, "failureData: 历史车控请求失败，errorCode:$errorCode,errorMsg:$errorMsg", "Dev")
                    vData.postValue(HistoryCarConditionRequest(null, "请求失败数据为空", false))

                    pollingCarCondition(selectedItemCollectionRequest)
                }

            })
        // Returns vData itself, because the response arrives later through postValue.
        return vData

    }

    /**
     * Keeps at most one pending re-fetch. A job that is still delaying blocks a new one. A
     * finished job is replaced, and a job has usually finished by the time a response arrives,
     * since it ends right after sending. The follow-up request is a default
     * SelectedItemCollectionRequest, not the request passed in.
     */
    private fun pollingCarCondition(selectedItemCollectionRequest: SelectedItemCollectionRequest) {
        // Checked on every response, so closePolling stops the cycle even when a request is
        // already in flight.
        if (historyPollingClosed) return
        if (launch == null) {
            launch = GlobalScope.launch(Dispatchers.Main) {
                delay(8000L)
                startGetHistoryCarCondition(SelectedItemCollectionRequest(), false)
            }
        } else if (!launch!!.isActive) {
            launch = GlobalScope.launch(Dispatchers.Main) {
                delay(8000L)
                startGetHistoryCarCondition(SelectedItemCollectionRequest(), false)
            }
        }
    }


    /**
     * An inner class, so it can update the repository's inProgressCmds, sessionIdMap and
     * carControlData. One instance is created for each dispatched command and keeps that command's
     * type.
     */
    inner class CarConditionObserver(val typeEnum: VehicleControlEnum) :
        NetResultObserver<CarControlBase>() {
        /**
         * A plain success is not an accepted outcome for these commands, so it is posted as a
         * failure with code -3.
         */
        override fun successful(data: CarControlBase?) {
            inProgressCmds.remove(typeEnum.type)
            carControlData.postValue(
                CarControlResultModel(
                    typeEnum,
                    false, -3, "下发接口异常，返回了没有定义的成功类型"
                )
            )
            CommonSimpleLog.e(
                TAG,
                "successful: type:$typeEnum 下发接口异常，返回了没有定义的成功类型", "Dev"
            )
        }

        override fun failureData(errorCode: Int, errorMsg: String, data: CarControlBase?) {
            CommonSimpleLog.e(TAG, "failureData:type:$typeEnum, $data", "Dev",CommonSimpleLog.LABEL.BUSINESS)
            // The type is removed before branching. On the 13001 path the command moves from
            // inProgressCmds into sessionIdMap within the same callback, so inProgress stays true
            // for it.
            inProgressCmds.remove(typeEnum.type)
            when (errorCode) {
                // Codes 5002 and 5003 post fixed messages saying the car-control security password
                // has expired or has not been set.
                5002 -> {
                    carControlData.postValue(
                        CarControlResultModel(
                            typeEnum,
                            false,5002,"车控安全密码失效5002"
                        )
                    )
                }

                5003 -> {
                    carControlData.postValue(
                        CarControlResultModel(
                            typeEnum,
                            false,5003,"车控安全密码未设置5003"
                        )
                    )
                }

                // Only this code hands the command to polling. Without a body there is no session
                // id, so the command fails with -3.
                13001 -> {
                    if (data != null) {
                        sessionIdMap[data.identifier.sessionId] = typeEnum.type
                        getPollingResults(data.identifier.sessionId)
                    } else {
                        CommonSimpleLog.e(
                            TAG,
                            "failureData:type:$typeEnum, code:$errorCode,data:$data",
                            "Dev"
                        )
                        carControlData.postValue(
                            CarControlResultModel(
                                typeEnum,
                                false, -3, "下发接口异常，返回数据为空"
                            )
                        )
                    }
                }

                // Unlike the 13004 case in getPollingResults, there is no session to remove here,
                // because none has been recorded yet.
                13004 -> carControlData.postValue(
                    CarControlResultModel(
                        typeEnum,
                        false,
                        13004,
                        "正在进行上一个操作，请稍等"
                    )
                )

                else -> {
                    CommonSimpleLog.e(
                        TAG,
                        "failureData: type:$typeEnum,code:$errorCode,data:$data",
                        "Dev"
                    )
                    // Uses the same code-to-message table as getPollingResults, listed in a
                    // different order. Any code not listed gets the generic retry message.
                    val errorMg = when (errorCode) {
                        13902 -> {
                            "车辆无反应，请稍后重试"
                        }
                        13008 ->{
                            "车辆网络状态不佳，无法连接"
                        }
                        13905 -> {
                            "车辆电量不正常，请检查电量后重试"
                        }
                        13005 -> {
                            "车辆不满足远程车控条件"
                        }
                        13002 -> {
                            "操作执行失败，详情咨询销售顾问"
                        }
                        else -> {
                            "操作未成功,请重试"
                        }
                    }
                    carControlData.postValue(
                        CarControlResultModel(
                            typeEnum,
                            false, errorCode, errorMg
                        )
                    )
                }
            }
        }
    }

}
