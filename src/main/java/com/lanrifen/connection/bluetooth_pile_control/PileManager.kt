/*
 * Keeps a single manager between the pile's Bluetooth layer and one status listener: it sends
 * control requests and turns read-only replies into a PileBleStatus. configDevice picks the device
 * and clears cached per-device bytes, connectDevice opens the link, and startQueryCharge starts a
 * coroutine loop that asks for gun and charge status every 3 s. Replies arrive through
 * receiveResponse, which updates lastBleStatus and pushes it to the listener only while isLooper
 * is set. Charge and work-mode requests return StateFlows that stay InExecution until a matching
 * reply, a status change or a main-thread timeout resolves them. When status drops from 3 to 2, a
 * charge-history query fills in settlement data, with a local estimate if nothing matches within 5
 * s.
 */
package com.lanrifen.connection.bluetooth_pile_control

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.to16
import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData
import com.lanrifen.connection.bluetooth_pile_control.basics.request.AskChargeGunStatusMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.request.AskChargeStatusMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.request.PileControlCharge
import com.lanrifen.connection.bluetooth_pile_control.basics.request.QueryChargeHistory
import com.lanrifen.connection.bluetooth_pile_control.basics.request.RequestResult
import com.lanrifen.connection.bluetooth_pile_control.basics.request.SetWorkModeMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.response.ChargeHistoryResponsePile
import com.lanrifen.connection.bluetooth_pile_control.basics.response.ControlChargeResponsePile
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileMessageResponse
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileResponseHelper
import com.lanrifen.connection.bluetooth_pile_control.basics.response.ReadOnlyAttributeResponsePile
import com.lanrifen.connection.bluetooth_pile_control.basics.response.WriteAttributeResponsePile
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.BleChargeHistoryItem
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.ControlChargeResult
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.PileBleStatus
import com.lanrifen.connection.bluetooth_pile_control.ble.PileBleManager
import com.lanrifen.connection.bluetooth_pile_control.helper.BleMacLocalHelper
import com.lanrifen.connection.bluetooth_pile_control.helper.PileFailureHelper
import com.lanrifen.connection.bluetooth_pile_control.listener.PileConnectListener
import com.lanrifen.connection.bluetooth_pile_control.listener.PileResponseListener
import com.lanrifen.connection.bluetooth_pile_control.listener.PileStatusListener
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.BaseApplication
import java.text.SimpleDateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PileManager private constructor() : PileResponseListener {
    /**
     * Gates listener pushes in handleReadOnly; stopQueryCharge clears it without ending the
     * polling loop.
     */
    private var isLooper: Boolean = false
    /**
     * Keeps the polling coroutine running; realLooper refuses to start a second loop while it is
     * true.
     */
    private var hasSetLooper: Boolean = false
    /**
     * Only assigned and logged; no decision reads it.
     */
    private var lastBleStatusNum: Int = -1
    private val looperTime = 3000L
    private var lastBleStatus: PileBleStatus? = null
    private var listener: PileStatusListener? = null
    private val TAG = "PileManager"
    private val EXECUTE_TIME_OUT = 30*1000L
    private val BLE_STOP_TIME_OUT = 5*1000L

    //充电过程中的大状态数组
    val onChargeArray = arrayOf(2, 5)
    val offChargeArray = arrayOf(3, 6, 7)
    /**
     * Timeout runnables are posted here, so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * ble_status seen when changeChargeStatus was last called, or -1 if there was no status yet.
     */
    private var change_charge_status_n = -1

    // 将桩端口状态转换为页面使用的状态值, 未列出的值原样返回
    private fun getChargeStatus(status: Double): Int {
        // Example: raw 0 or 3 becomes 255, raw 4 becomes 2, raw 2 becomes 3, and raw 13 passes
        // through as 13.
        return when (status.toInt()) {
            0, 3 -> 255
            4, 6, 7, 8, 10, 11 ->
                2
            1 ->
                1
            2 ->
                3
            5 ->
                6
            9 ->
                4
            12 ->
                7
            else -> status.toInt()
        }
    }

    // 发起充电
    private var chargeStatus = MutableStateFlow(RequestResult.Success)
    /**
     * Fires EXECUTE_TIME_OUT after a request is written; it reads the current chargeStatus field,
     * so it only affects the most recently returned flow.
     */
    private val chargeExecuteRunable = Runnable {
        if (chargeStatus.value == RequestResult.InExecution) chargeStatus.value = RequestResult.Failure
    }

    /**
     * Filled from DATA_B801, DATA_B802 and DATA_B800 replies and sent back with the stop request.
     */
    private var bytes_userId: ByteArray? = null
    private var bytes_cardId: ByteArray? = null
    private var bytes_serial: ByteArray? = null
    /**
     * Value of DATA_B862 captured when status enters offChargeArray; the stop fallback treats it
     * as minutes.
     */
    private var lastQueryTime = 0L
    private var lastTotalPower = 0.0
    /**
     * Serial captured at the same moment; handleChargeHistory ignores records whose serialNumber
     * differs.
     */
    private var lastQueryS:ByteArray?=null
    private var lastStopChargeTime = 0L
    /**
     * Posted 5 s after the 3-to-2 drop; if no matching history record has resolved the request by
     * then, it reports Success and builds settlement data from cached values.
     */
    private val chargeExecuteStopTimeOut = Runnable {
        if (chargeStatus.value == RequestResult.InExecution
            ){
            chargeStatus.value = RequestResult.Success
                if (lastQueryTime > 0 && lastStopChargeTime >0) {
                    CommonSimpleLog.i(
                        TAG,
                        "查询充电桩历史记录失败,或未找到指定记录: 本地模拟充电完成",
                        "flyme"
                    )
                    // Example: lastQueryTime 90 means start = stop time minus 5,400,000 ms, and
                    // getChargeTime(90) gives "1时30分"; a power of 12.3456 is cut to 12.34.
                    val startTime = lastStopChargeTime - lastQueryTime*60*1000
                    val st = sdf.format(startTime)
                    val endTime = sdf.format(lastStopChargeTime)
                    lastBleStatus = lastBleStatus!!.copy(
                        ble_chargeTime = getChargeTime(lastQueryTime),
                        ble_startChargeTime = st,
                        ble_endChargeTime = endTime,
                        ble_status = 5,
                        ble_totalPower = (lastTotalPower * 100).toInt() / 100.0
                    )
                    listener?.update(this@PileManager.lastBleStatus!!)
                }
        }
    }

    // 切换充电桩功能
    private var changeModelStatus = MutableStateFlow(RequestResult.Success)
    private val changeBleModelExecuteRunable = Runnable {
        if (changeModelStatus.value == RequestResult.InExecution) changeModelStatus.value = RequestResult.Failure
    }

    companion object {
        // 用于获取单例实例
        val instance by lazy { PileManager() }
    }

    init {
        // Registering in init means replies reach receiveResponse as soon as the singleton exists.
        PileBleManager.getInstance(BaseApplication.getInstance()).regResponseListener(this)
    }

    internal var deviceName = ""
    private var mac: String? = null

    @SuppressLint("SimpleDateFormat")
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Clears the polling flags and cached serial, user, card and fault bytes so stop requests and
     * fault codes never reuse another pile's data; call before connectDevice.
     */
    fun configDevice(userPhone: String, deviceName: String, mac: String?) {
        //停止循环
        isLooper = false
        loopJob?.cancel()
        loopJob = null
        stopQueryCharge()
        this.deviceName = deviceName
        PileBleManager.getInstance().phone = userPhone
        bytes_userId = null
        bytes_cardId = null
        bytes_serial = null
        hasSetLooper = false
        //故障码重置
        bytes_B882 = null
        bytes_B883 = null
        bytes_B884 = null
        bytes_8860 = null
        bytes_8861 = null
        bytes_8862 = null
        // isEmpty is true for both null and "", so either case falls back to the locally stored
        // MAC for this name.
        this.mac = if (TextUtils.isEmpty(mac)) {
            BleMacLocalHelper.getMacByDeviceName(deviceName)
        } else mac
    }

    fun connectDevice() {
        PileBleManager.getInstance().connect(deviceName, mac)
    }

    /**
     * Seeds the baseline that later transition checks compare against, and pushes it to the
     * listener even when polling is off.
     */
    fun setFirstPileBleStatus(status: PileBleStatus) {
        lastBleStatus = status
        lastBleStatusNum = status.ble_status
        listener?.update(this@PileManager.lastBleStatus!!)
    }
    fun regConnectListener(listener: PileConnectListener) {
        PileBleManager.getInstance().regConnectListener(listener)
    }

    fun regPileStatusListener(listener: PileStatusListener) {
        this.listener = listener
    }

    /**
     * Each call replaces chargeStatus with a new flow, so flows returned by earlier calls stop
     * receiving updates.
     */
    suspend fun changeChargeStatus(pileId: Long, ecpUserId: Long, startCharge: Boolean): Flow<RequestResult> {
        // Snapshot compared in handleReadOnly to decide when the request took effect.
        change_charge_status_n = lastBleStatus?.ble_status ?: -1
        chargeStatus = MutableStateFlow(RequestResult.InExecution)
        val flag: Boolean
        if (!startCharge) {
            CommonSimpleLog.i(TAG,"停止充电: userId:${bytes_userId?.to16()},cardId:${bytes_cardId?.to16()},serial:${bytes_serial?.to16()}", "flyme")
            // A stop request carries the identifiers cached from read-only replies; these are null
            // until such a reply has arrived.
            flag = PileBleManager.getInstance().write(//停止充电
                deviceName,
                PileControlCharge(pileId, ecpUserId, false,
                    userId = bytes_userId, cardId = bytes_cardId, serial = bytes_serial))
        } else {
            CommonSimpleLog.i(TAG,"开始充电: ","flyme")
            flag = PileBleManager.getInstance().write(//开始充电
                deviceName,
                PileControlCharge(pileId, ecpUserId, true))
        }
        if (!flag) {// 调用失败
            chargeStatus.value = RequestResult.Failure
        } else {//充电控制请求发送成功, 30秒后超时
            // Removing first means only one timeout is pending, so an older request cannot fail
            // the new one early.
            handler.removeCallbacks(chargeExecuteRunable)
            handler.postDelayed(chargeExecuteRunable, EXECUTE_TIME_OUT)
        }
        return chargeStatus
    }

    // 即插即充
    suspend fun openBlePlugCharge(): Flow<RequestResult> {
        changeModelStatus = MutableStateFlow(RequestResult.InExecution)
        changeModelStatus.value = RequestResult.InExecution
        // The result arrives through handleWriteAttribute under DATA_8101, or the flow becomes
        // Failure after 30 s.
        val flag = PileBleManager.getInstance().write(//发送切换充电模式
            deviceName,
            SetWorkModeMessage(0x04.toByte())
        )
        if (!flag) {// 调用失败
            changeModelStatus.value = RequestResult.Failure
        } else {// 切换充电桩工作模式请求发送成功, 30秒超时
            handler.removeCallbacks(changeBleModelExecuteRunable)
            handler.postDelayed(changeBleModelExecuteRunable, EXECUTE_TIME_OUT)
        }
        return changeModelStatus
    }

    /**
     * Sets isLooper so replies reach the listener; if the loop is already running, realLooper
     * returns at once.
     */
    fun startQueryCharge() {
        isLooper = true
        realLooper()
    }

    private var loopJob: Job? = null
    fun realLooper() {
        if(hasSetLooper) {
            return
        }
        hasSetLooper = true
        // The first query goes out after one 3 s delay; each round launches its request pair
        // without waiting, and the second write follows the first by 1 s.
        loopJob = MainScope().launch {
            while (hasSetLooper) {
                delay(looperTime)
                dalvirenLaunch {
                    with(PileBleManager.getInstance()) {
                        write(deviceName, AskChargeGunStatusMessage())//查询枪状态
                        delay(1000)
                        write(deviceName, AskChargeStatusMessage())//请求查询充电状态
                    }
                }
            } }
    }

    /**
     * Only stops listener pushes; the loop keeps querying until realStopLooper or configDevice.
     */
    fun stopQueryCharge() {
        isLooper = false
    }

    override fun receiveResponse(response: PileMessageResponse) {
        CommonSimpleLog.i(TAG, "receiveResponse: $response", "flyme")
        // A null result from the helper is ignored without logging an error.
        val data = PileResponseHelper.toDefiniteResponse(response)
        CommonSimpleLog.i(
            TAG, "收到桩数据:${data?.toString()},", "flyme")
        when (data) {
            is ReadOnlyAttributeResponsePile -> {
                handleReadOnly(data.data)
            }
            is WriteAttributeResponsePile -> {
                handleWriteAttribute(data.data)
            }
            is ControlChargeResponsePile -> {
                handleControlCharge(data.data)
            }
            is ChargeHistoryResponsePile -> {
                handleChargeHistory(data.data)
            }
            null -> {}
            else -> CommonSimpleLog.e(TAG, "receiveResponse: exception:${data::class.simpleName}", "flyme")
        }
    }

    /**
     * Only the first record is considered, and only when its serial equals the one captured when
     * status entered offChargeArray.
     */
    private fun handleChargeHistory(data: List<BleChargeHistoryItem>) {
        if(data.isEmpty() || lastBleStatus == null) {
            return
        }
        val item = data.first()
        CommonSimpleLog.i(TAG, "handleChargeHistory: ${item.serialNumber.to16()},${lastQueryS?.to16()}", "flyme")
        if (!item.serialNumber.contentEquals(lastQueryS)) {
            return
        }
        val start = sdf.parse(item.timeStart)
        val end = sdf.parse(item.timeEnd)
        // Example: 10:00:00 to 11:35:00 gives 95 minutes, shown as "1时35分".
        val time = (end.time - start.time) / 1000 / 60
        // Status 5 marks settled data; handleReadOnly keeps this object while the gun reports
        // status 2.
        lastBleStatus = lastBleStatus!!.copy(
            ble_chargeTime = getChargeTime(time),
            ble_startChargeTime = item.timeStart,
            ble_endChargeTime = item.timeEnd,
            ble_totalPower = (item.totalPower*100).toInt()/100.0,
            ble_status = 5
        )
        // A pending charge request is resolved here; otherwise only isLooper is set again so later
        // replies reach the listener.
        if (chargeStatus.value == RequestResult.InExecution){
            chargeStatus.value = RequestResult.Success
        } else {
            startQueryCharge()
        }
        listener?.update(lastBleStatus!!)
    }

    /**
     * A success acknowledgement leaves the request pending; it is resolved later by a status
     * change or a history record, and only a failure code ends it here.
     */
    private fun handleControlCharge(data: ControlChargeResult) {//充电控制应答
        if (data.result == ControlChargeResponsePile.Result.SUCCESS.code) {
            // 充电请求发送成功
        } else {//请求失败
            chargeStatus.value = RequestResult.Failure
        }
    }

    /**
     * Fault bytes are cached across replies, because one reply may carry only some of them;
     * handleFailCode always sees the latest of all six.
     */
    private var bytes_B882: ByteArray?=null
    private var bytes_B883: ByteArray?=null
    private var bytes_B884: ByteArray?=null
    private var bytes_8860: ByteArray?=null
    private var bytes_8861: ByteArray?=null
    private var bytes_8862: ByteArray?=null

    private fun handleWriteAttribute(data: Map<PileData, Byte>) {//切换充电桩工作模式等写参结果
        var flag: Byte? = null
        // Only DATA_8101 drives changeModelStatus; other keys are just logged. The timeout
        // runnable checks InExecution, so once resolved it does nothing.
        data[PileData.DATA_8101]?.let { flag = it }
        flag?.let {
            changeModelStatus.value = if (it == WriteAttributeResponsePile.Result.SUCCESS.code) {
                RequestResult.Success
            } else {
                RequestResult.Failure
            }
        }
        data.keys.forEach {
            val value = data[it]
            CommonSimpleLog.i(
                TAG,
                "写参结果${it.data.cmd.to16()}: ${value != null && value == WriteAttributeResponsePile.Result.SUCCESS.code}",
                "flyme"
            )
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun handleReadOnly(data: Map<PileData, Any?>) {
        // A DATA_8114 reply is handed off whole and skips all status handling.
        if (data[PileData.DATA_8114] != null) {
            PileBleManager.getInstance().handle8114(data[PileData.DATA_8114] as String)
            return
        }
        val totalPower = data[PileData.DATA_B862]
        val electricCurrent = data[PileData.DATA_C030]
        val status = data[PileData.DATA_B910] //首数据可读桩当前槽的工作状态  数值

        data[PileData.DATA_B800]?.let { bytes_serial = it as ByteArray }

        data[PileData.DATA_B801]?.let { bytes_userId = it as ByteArray }
        data[PileData.DATA_B802]?.let { bytes_cardId = it as ByteArray }
        data[PileData.DATA_8860]?.let { bytes_8860 = it as ByteArray }
        data[PileData.DATA_8861]?.let { bytes_8861 = it as ByteArray }
        data[PileData.DATA_8862]?.let { bytes_8862 = it as ByteArray }
        data[PileData.DATA_B882]?.let { bytes_B882 = it as ByteArray }
        data[PileData.DATA_B883]?.let { bytes_B883 = it as ByteArray }
        data[PileData.DATA_B884]?.let { bytes_B884 = it as ByteArray }

        // A result below 4 is treated as a fault and indexes failConfigs.
        val failCode = PileFailureHelper.handleFailCode(bytes_B882, bytes_B883, bytes_B884, bytes_8860, bytes_8861, bytes_8862)
        CommonSimpleLog.i(TAG, "故障码: $failCode", "flyme")
        if (failCode<4){
            CommonSimpleLog.e(TAG, "故障字: B882:${bytes_B882?.to16()},B883:${bytes_B883?.to16()},B884:${bytes_B884?.to16()},8860:${bytes_8860?.to16()},8861:${bytes_8861?.to16()},8862:${bytes_8862?.to16()}", "flyme")
        }

        // Without all three of DATA_C030, DATA_B862 and DATA_B910, the previous status object is
        // kept and only the fault handling below runs.
        var temp : PileBleStatus? = lastBleStatus
        if (electricCurrent != null && totalPower != null && status != null) {
            val queryTime = totalPower as Double
            // DATA_C030 is cut to two decimals, 7.259 becoming 7.25, but a settled status 5 keeps
            // its stored power instead.
            val temp_total_power = (((electricCurrent as Double) * 100).toInt())/100.0
            var thisTotalPower: Double? = temp_total_power
            if (!(lastBleStatus == null || lastBleStatus!!.ble_status != 5)) {
                thisTotalPower = lastBleStatus!!.ble_totalPower
            }
            temp = PileBleStatus(
                ble_chargeTime = lastBleStatus?.ble_chargeTime,
                ble_startChargeTime = lastBleStatus?.ble_startChargeTime,
                ble_endChargeTime = lastBleStatus?.ble_endChargeTime,
                ble_failInfo = lastBleStatus?.ble_failInfo,
                ble_failType = lastBleStatus?.ble_failType,
                ble_status = getChargeStatus(status as Double),
                ble_totalPower = thisTotalPower,
                ble_failPhone = lastBleStatus?.ble_failPhone?:"400-000-0000",
                ble_failCode = lastBleStatus?.ble_failCode?:255,
            )

            // Values cached here feed the history match and the local fallback in
            // chargeExecuteStopTimeOut.
            if(offChargeArray.contains(temp.ble_status)) {
                lastQueryS = bytes_serial
                lastQueryTime = queryTime.toLong()
                lastTotalPower = temp.ble_totalPower!!
            }
            if (lastBleStatus != null) {
                CommonSimpleLog.i(TAG, "枪状态: $lastBleStatusNum,${lastBleStatus!!.ble_status}", "flyme")
                if (temp.ble_status == 2) {
                    // Mapped 2 comes from raw 4, 6, 7, 8, 10 or 11; a drop to it from 3 (raw 2)
                    // starts the settlement path.
                    if (lastBleStatus!!.ble_status == 5) {
                        // 上次已是结束态时保留结算数据
                        temp = lastBleStatus!!
                    } else if (lastBleStatus!!.ble_status == 3) {
                        CommonSimpleLog.i(TAG, "跳变到充电结束状态检测: ---->>>", "flyme")
                        queryLooperChargeHistory()
                        // The 30 s failure timer is swapped for the 5 s fallback, and the stop
                        // time is recorded for its estimate.
                        handler.removeCallbacks(chargeExecuteStopTimeOut)
                        handler.removeCallbacks(chargeExecuteRunable)
                        handler.postDelayed(chargeExecuteStopTimeOut, BLE_STOP_TIME_OUT)
                        lastStopChargeTime = System.currentTimeMillis()
                        stopQueryCharge()//停止查询
                    }
                } else {
                    CommonSimpleLog.i(TAG, "handleReadOnly: ${temp.ble_status}", "flyme")
                }
                lastBleStatusNum = temp.ble_status
            }
        }
        // A fault forces 255, the same value raw 0 and 3 map to; temp may be the lastBleStatus
        // object itself, so this changes it in place.
        if (failCode < 4 && temp != null) {
            temp.ble_status = 0xff
        }
        lastBleStatus = temp

        //故障码处理
        if (lastBleStatus != null) {
            if (0xff == lastBleStatus!!.ble_status) // 有故障统一设为3
            {
                // Example: stored 255 and failCode 1 gives config 1; stored 1 and failCode 1 is
                // not lower, so config 3 is used; failCode 4 or more also gives config 3.
                if (failCode < lastBleStatus!!.ble_failCode) {
                    if (failCode<4) {
                        lastBleStatus!!.ble_failCode = failCode
                        lastBleStatus!!.ble_failType = PileFailureHelper.failConfigs[failCode].typeName
                        lastBleStatus!!.ble_failInfo = PileFailureHelper.failConfigs[failCode].msg
                        lastBleStatus!!.ble_failPhone = PileFailureHelper.failConfigs[failCode].phone
                    } else {
                        lastBleStatus!!.ble_failCode = 3
                        lastBleStatus!!.ble_failType = PileFailureHelper.failConfigs[3].typeName
                        lastBleStatus!!.ble_failInfo = PileFailureHelper.failConfigs[3].msg
                        lastBleStatus!!.ble_failPhone = PileFailureHelper.failConfigs[3].phone
                    }
                } else {
                    lastBleStatus!!.ble_failCode = 3
                    lastBleStatus!!.ble_failType = PileFailureHelper.failConfigs[3].typeName
                    lastBleStatus!!.ble_failInfo = PileFailureHelper.failConfigs[3].msg
                    lastBleStatus!!.ble_failPhone = PileFailureHelper.failConfigs[3].phone
                }
            } else lastBleStatus!!.ble_failCode = 0xff
        }

        // lastBleStatus is expected to be set by this point, either from a full reply or from
        // setFirstPileBleStatus.
        if(isLooper) {
            lastBleStatus!!.apply {
                CommonSimpleLog.i(TAG, "桩状态: $ble_status", "flyme")
            }
            listener?.update(lastBleStatus!!)
        }
        if (chargeStatus.value == RequestResult.InExecution){
            with(lastBleStatus!!) {
                CommonSimpleLog.w(TAG, "receive: ${change_charge_status_n},$ble_status", "flyme")
                // Example: snapshot 2 and now 3 marks Success and pushes an update; snapshot 3 and
                // now 2 starts a history query and stays pending until a record or a timeout.
                if ( onChargeArray.contains(change_charge_status_n) && offChargeArray.contains(ble_status) ||
                    (offChargeArray.contains(change_charge_status_n) && onChargeArray.contains(ble_status))) {
                    if (offChargeArray.contains(change_charge_status_n)){
                        queryLooperChargeHistory()
                    } else {
                        chargeStatus.value = RequestResult.Success//刷新当前数据
                        listener?.update(lastBleStatus!!)//同时刷新页面
                    }
                }
            }
        }
    }

    private fun queryLooperChargeHistory() {
        // The 300 ms delay spaces this write from the reply that triggered it; each call starts a
        // new MainScope.
        MainScope().launch {
            delay(300)
            with(PileBleManager.getInstance()) {
                write(deviceName, QueryChargeHistory())//查询充电结算
            }
        }
    }

    private fun getChargeTime(chargeTime: Long): String {
        // Minutes split into hours and minutes: 125 gives "2时5分".
        return (chargeTime / 60).toString() + "时" + chargeTime % 60 + "分"
    }

    /**
     * Clearing hasSetLooper ends the while check and the cancel stops the current delay; a later
     * startQueryCharge can launch a fresh loop.
     */
    fun realStopLooper() {
        hasSetLooper = false
        loopJob?.cancel()
        stopQueryCharge()
    }
}
