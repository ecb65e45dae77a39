/*
 * A view model that tracks one charging pile's status and drives start, stop and mode commands,
 * sending each through a Bluetooth link managed by PileManager or through ChargingKlPileApi over
 * HTTP. Assigning pileId reloads the charge list, selects the matching model, sets up Bluetooth
 * for owners and restarts status updates. While Bluetooth is connected, status arrives through the
 * update callback; otherwise a coroutine polls the server every six seconds. Commands stop these
 * updates first and mostly restart them once the outcome is known. A server reply with code 5016
 * is followed by polling getControlResult every two seconds until the command settles.
 */
package com.rentafen.car_maintenance.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.text.TextUtils
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.isOwner
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.ChargePileHelper
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.PileManager
import com.lanrifen.connection.bluetooth_pile_control.basics.response.bean.PileBleStatus
import com.lanrifen.connection.bluetooth_pile_control.basics.request.RequestResult
import com.lanrifen.connection.bluetooth_pile_control.listener.PileConnectListener
import com.lanrifen.connection.bluetooth_pile_control.listener.PileStatusListener
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.api.ChargingKlPileApi
import com.rentafen.car_maintenance.data.KlPileSession
import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.KlPileStatusEnum
import com.rentafen.car_maintenance.data.request.RequestChargeBlePairMsg
import com.rentafen.car_maintenance.data.request.RequestChargeMode
import com.rentafen.car_maintenance.data.request.RequestStartCharge
import com.rentafen.car_maintenance.data.request.RequestUpdateChargeName
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.network.NetWorkUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Registers itself as both connection and status listener of the PileManager singleton, so the
 * callbacks below feed bleConnectStatus and klPileStatus.
 */
class CarMaintenanceChargeViewModel : BaseViewModel(), PileConnectListener, PileStatusListener {

    /**
     * Outcome of the latest button command; while it is InExecution, clickChangeBtn ignores
     * further clicks.
     */
    val chargeBtnStatus: MutableStateFlow<ExecuteStatus> = MutableStateFlow(ExecuteStatus.None)
    /**
     * Latest pile status, from either the server poll or the Bluetooth update callback; while it
     * is null, clickChangeBtn does nothing.
     */
    val klPileStatus: MutableStateFlow<KlPileStatus?> = MutableStateFlow(null)

    /**
     * Entry of chargeList whose id equals pileId; mode edits replace it with a copy that has a new
     * chargeModel value.
     */
    val chargeModel: MutableStateFlow<ActiveChargeListModel?> =
        MutableStateFlow(null)

    /**
     * Mode to preselect in the UI, refreshed from the loaded model whenever its mode is nonzero.
     */
    val defaultSelectId: MutableStateFlow<Int> = MutableStateFlow(1)
    var chargeList: List<ActiveChargeListModel>? = null

    val bleConnectStatus: MutableStateFlow<BleConnectStatus> =
        MutableStateFlow(BleConnectStatus.DISCONNECTED(""))

    /**
     * Loop condition of the server polling coroutine; stopStatusLooper clears it together with
     * cancelling loopJob.
     */
    var isLooper = false
    private var loopJob: Job? = null
    private val looperTime = 6_000L

    private val executeLooperTime = 2_000L

    /**
     * Last nonzero mode, restored when switchChargeStatus turns the mode back on.
     */
    private var lastChargeModelId:Int = 1

    /**
     * Every assignment, including the same value from freshData, restarts status updates, clears
     * hasSetFirstStatus and reloads the charge list.
     */
    var pileId: Int = -1
        set(value) {
            field = value

            startStatusLooper()
            hasSetFirstStatus = false
            viewModelScope.dalvirenLaunch({
                val response = api.chargeList()
                if (response.code == 0 && response.data != null && response.data.isNotEmpty()) {
                    chargeList = response.data
                    // findLast takes the last entry whose id matches; with no match the model
                    // becomes null and the Bluetooth and cache steps are skipped.
                    chargeModel.value = response.data.findLast {
                        it.id == value
                    }
                    // A mode of 0 leaves the remembered and preselected modes unchanged; a mode of
                    // 2 sets both to 2, and a null model sets both to 1.
                    if (chargeModel.value?.chargeModel != 0) {
                        lastChargeModelId = chargeModel.value?.chargeModel ?: 1
                        defaultSelectId.value = chargeModel.value?.chargeModel ?: 1
                        if (defaultSelectId.value == 0) {
                            defaultSelectId.value = 1
                        }
                    }

                    // Bluetooth setup and auto connect happen only when the loaded model passes
                    // isOwner.
                    chargeModel.value?.let {
                        if (it.isOwner()) {
                            configBle(it)

                        }
                    }

                    chargeModel.value?.let {
                        // Caches the loaded pile's id through ChargePileHelper.
                        ChargePileHelper.updateCachePileId(it.id)
                    }
                }
            })
        }

    /**
     * Result of a command as shown on the charge button; None is the idle state and also the state
     * used when the phone is offline.
     */
    sealed class ExecuteStatus {
        object Success : ExecuteStatus()
        data class Failed(val errorMsg: String?) : ExecuteStatus()
        object None : ExecuteStatus()
        object InExecution : ExecuteStatus()
    }

    /**
     * Bluetooth link state; BOUND_CODE carries the pairing code passed to pariCode.
     */
    sealed class BleConnectStatus {
        object CONNECTED : BleConnectStatus()
        data class DISCONNECTED(val errorMsg: String?) : BleConnectStatus()
        object CONNECTING : BleConnectStatus()
        data class BOUND_CODE(val pairCode: String) : BleConnectStatus()
    }

    /**
     * Retrofit service used for every server call in this class.
     */
    val api: ChargingKlPileApi = CoroutinesRetrofitManager.create(ChargingKlPileApi::class.java)

    /**
     * Registration happens once at construction, so the callbacks apply to whichever device
     * configBle configured last.
     */
    init {
        PileManager.instance.regConnectListener(this)
        PileManager.instance.regPileStatusListener(this)

    }


    /**
     * Id of the model last configured for Bluetooth, -1 before any, so that repeated reloads of
     * the same pile skip reconfiguration and auto connect.
     */
    private var lastBleConfigId: Int = -1

    @SuppressLint("MissingPermission")
    private fun configBle(data: ActiveChargeListModel) {
        if (data.id == lastBleConfigId) {
            return
        }
        lastBleConfigId = data.id

        PileManager.instance.let {
            // Hands the user's phone, the pile's factory number and its MAC to PileManager;
            // connectDevice later takes no arguments and works from this configuration.
            it.configDevice(UserInfoManager.getInstance().phone , data.factoryNo, data.mac)
        }

        // 尝试自动连接蓝牙
        autoConnectBlePile(data)


    }

    /**
     * Connects automatically only when every permission in ps is granted, the adapter exists and
     * is on, and a bonded device matches the pile by name or by address.
     */
    @SuppressLint("MissingPermission")
    private fun autoConnectBlePile(lastConfigData: ActiveChargeListModel?) {

        // The current activity is used only to query granted permissions through RxPermissions.
        val activity = AppManager.getAppManager().currentActivity()

        val rxPermissions = RxPermissions(activity)
        // 有未授予的权限时不自动连接
        val deniedPermission = ps.find { !rxPermissions.isGranted(it) }
        if (deniedPermission != null) {
            return
        }

        // 检查蓝牙状态是否开启
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {

            return
        }
        // 获取已配对的设备列表
        val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
        // A device matches if its name equals factoryNo or its address equals mac; the first match
        // found starts the connection.
        pairedDevices.find { it.name == lastConfigData?.factoryNo || it.address == lastConfigData?.mac }
            ?.let {

                // 通过pairedDevice开启链接
                bleConnectStatus.value = BleConnectStatus.CONNECTING
                // Connection progress and outcome come back through the PileConnectListener
                // callbacks.
                PileManager.instance.connectDevice()

            }
    }

    /**
     * Reassigning the same id runs the pileId setter again, which reloads the list and restarts
     * status updates.
     */
    fun freshData() {
        pileId = pileId
    }

    /**
     * Whether the current Bluetooth session has already been seeded with the server's status;
     * cleared on each pileId assignment and after a successful Bluetooth mode change.
     */
    private var hasSetFirstStatus: Boolean = false

    /**
     * Stops any running loop first, so at most one polling job runs and Bluetooth querying is
     * restarted rather than doubled. With Bluetooth connected it seeds PileManager once and then
     * starts Bluetooth querying; otherwise it starts the server loop.
     */
    fun startStatusLooper() {
        stopStatusLooper()
        if (bleIsConnect()) {
            //拉取第一个状态
            if (!hasSetFirstStatus) {
                hasSetFirstStatus = true
                viewModelScope.dalvirenLaunch({
                    // When the phone is offline no request is made, and querying starts without a
                    // seed.
                    val response = if (NetWorkUtil.isConnected(AppInfoManager.getInstance().context)) api.getPileStatus(pileId.toString()) else null
                    if (response != null && response.code == 0) {
                        val data = response.data
                        PileManager.instance.setFirstPileBleStatus(
                            PileBleStatus(
                                data.chargeTime,
                                data.startChargeTime,
                                data.endChargeTime,
                                data.failInfo,
                                data.failType,
                                data.status,
                                data.totalPower,
                                data.failPhone
                            )
                        )
                    }
                    // Bluetooth querying starts after the seed attempt, whether or not the fetch
                    // returned code 0.
                    PileManager.instance.startQueryCharge()
                })
            } else {
                PileManager.instance.startQueryCharge()
            }
            return
        }
        // Loop body runs at once and then every looperTime, 6 seconds.
        isLooper = true
        loopJob = viewModelScope.launch {
            while (isLooper) {
                // Checked on every pass, because a Bluetooth connection may come up while the loop
                // is running.
                if (!bleIsConnect()) { //蓝牙连接时不用轮询
                    if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().context)) {
                        // Offline placeholder with empty texts, status -1 and power 0.0, and the
                        // button reset to None.
                        klPileStatus.value = KlPileStatus("", "", "", "", "", "", -1,0.0)
                        chargeBtnStatus.value = ExecuteStatus.None
                    } else {
                        // Each fetch runs in its own child coroutine, so the six-second delay is
                        // not lengthened by request time.
                        dalvirenLaunch({
                            val response = api.getPileStatus(pileId.toString())
                            if (response.code == 0) {
                                klPileStatus.value = response.data
                            }
                        })
                    }
                }
                delay(looperTime)
            }
        }
    }


    /**
     * Stops both the server loop and Bluetooth querying, so no status updates arrive until
     * startStatusLooper runs again.
     */
    private fun stopStatusLooper() {
        isLooper = false
        loopJob?.cancel()
        // 停止轮训蓝牙
        PileManager.instance.stopQueryCharge()
    }

    override fun ready() {
        TODO("Not yet implemented")
    }

    /**
     * Besides the loops, tells PileManager to stop its own looper when the view model is
     * discarded.
     */
    override fun onCleared() {
        stopStatusLooper()
        PileManager.instance.realStopLooper()
    }

    //region 蓝牙相关

    private fun bleIsConnect() = bleConnectStatus.value is BleConnectStatus.CONNECTED

    //endregion
    fun clickChangeBtn() {
        // A pile reported as charging is stopped; any other status, including the offline
        // placeholder, leads to a start.
        val pileStatus = klPileStatus.value ?: return

        val status = chargeBtnStatus.value
        // Guards against a second click while a command is still running; the flag is set before
        // the coroutine starts.
        if (status == ExecuteStatus.InExecution) return
        chargeBtnStatus.value = ExecuteStatus.InExecution
        viewModelScope.dalvirenLaunch({
            chargeBtnStatus.value = if (pileStatus.status == KlPileStatusEnum.PileCharged.value) {
                stopCharge()
            } else {
                startCharge()
            }
        })

    }


    /**
     * Sends the start command over Bluetooth when connected; otherwise it goes to the server and
     * maybeDoLooper settles the result.
     */
    suspend fun startCharge(): CarMaintenanceChargeViewModel.ExecuteStatus {
        stopStatusLooper()

        if (bleIsConnect()) {
            return changeChargeStatus(true)
        }

        // The server call sends only pileId.
        val response = api.startCharge(RequestStartCharge(pileId))

        return maybeDoLooper(response)
    }


    /**
     * Applies the mode in chargeModel; mode 2 can only be set over Bluetooth, other modes go to
     * the server.
     */
    suspend fun setChargingMode(): ExecuteStatus {
        stopStatusLooper()

        // 先判断当前是否是蓝牙配对验证模式
        if (chargeModel.value?.chargeModel == 2) {
            // 如果蓝牙已经断开了然后点击的关闭直接返回错误
            if (!bleIsConnect()) {
                // Restarts updates before returning the failure message, since stopStatusLooper
                // already ran.
                startStatusLooper()
                return ExecuteStatus.Failed("需要连接桩蓝牙后才可以设置蓝牙配对验证")
            } else {
                // 走蓝牙流程直接执行
                return suspendCoroutine { continuation ->
                    viewModelScope.launch {
                        // suspendCoroutine may be resumed only once, while the pile's flow can
                        // keep emitting; this flag makes later emissions return early.
                        var resumed = false
                        PileManager.instance.openBlePlugCharge().collectLatest {
                            if (resumed) return@collectLatest
                            when (it) {
                                RequestResult.Success -> {
                                    resumed = true
                                    hasSetFirstStatus = false
                                    startStatusLooper()
                                    // Reassigning pileId reloads the charge list so the model
                                    // reflects the new mode.
                                    pileId = pileId
                                    continuation.resume(ExecuteStatus.Success)
                                }
                                RequestResult.Failure -> {
                                    resumed = true
                                    startStatusLooper()
                                    continuation.resume(ExecuteStatus.Failed(null))
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }else {
            // A null model sends mode 0.
            val request = RequestChargeMode(pileId, chargeModel.value?.chargeModel ?: 0)
            val response = api.setChargingMode(request)

            return maybeDoLooper(response)
        }

    }

    /**
     * @param name 设置的名称
     */
    suspend fun updatePileName(name: String): ExecuteStatus {
        // The reply code alone decides the result, and response.msg becomes the failure message.
        stopStatusLooper()
        val response = api.updateChargingPileNameByPileId(
            RequestUpdateChargeName(
                pileId, name
            )
        )
        return if (response.code == 0) {
            ExecuteStatus.Success
        } else {
            ExecuteStatus.Failed(response.msg)
        }
    }

    /**
     * Mirror of startCharge; the server call reuses RequestStartCharge with pileId.
     */
    suspend fun stopCharge(): ExecuteStatus {
        stopStatusLooper()

        if (bleIsConnect()) {
            return changeChargeStatus(false)
        }

        val response = api.stopCharge(RequestStartCharge(pileId))
        return maybeDoLooper(response)
    }


    /**
     * Code 0 counts as success at once, and codes other than 0 and 5016 fail with response.msg;
     * both restart status updates. Code 5016 carries a requestId whose result is polled.
     */
    suspend fun maybeDoLooper(response: HttpResult<KlPileSession>): ExecuteStatus {
        when (response.code) {
            0 -> {
                //成功后变需要重新启动轮训
                startStatusLooper()
                return ExecuteStatus.Success
            }
            5016 -> {
                // Without a requestId there is nothing to poll, so a failure is returned at once.
                if (TextUtils.isEmpty(response.data.requestId)) {
                    return ExecuteStatus.Failed("请求失败:requestId is empty")
                }
                var error: String = ""
                var result = "0"
                // Polls every 2 seconds with no upper bound: status "0" keeps waiting, "1" is
                // success, anything else fails. Example: statuses "0", "0", "1" take three polls,
                // about six seconds, and give Success.
                delay(executeLooperTime)
                val id = response.data.requestId
                var lastResponse = api.getControlResult(id)
                while (true) {
                    if (lastResponse.code == 0) {
                        error = lastResponse.data.errorMsg
                        result = lastResponse.data.status
                    } else {
                        // A failed poll is forced to "-1", which ends the loop with the reply's
                        // message as the error.
                        result = "-1"
                        error = lastResponse.msg
                    }
                    if (result != "0") break
                    delay(executeLooperTime)
                    lastResponse = api.getControlResult(id)
                }
                //成功后变需要重新启动轮训
                startStatusLooper()
                return if (result == "1") {
                    ExecuteStatus.Success
                } else {
                    ExecuteStatus.Failed(error)
                }

            }
            else -> {
                startStatusLooper()
                return ExecuteStatus.Failed(response.msg)
            }
        }
    }

    //region 蓝牙开始或停止充电
    private suspend fun changeChargeStatus(chargeStatus: Boolean): ExecuteStatus {
        // Sets InExecution itself, since this path also runs outside clickChangeBtn.
        chargeBtnStatus.value = ExecuteStatus.InExecution

        // Ids are parsed to Long; a null model or a non-numeric value gives 0.
        val chargeId = try {
            chargeModel.value!!.thirdUserId.toLong()
        } catch (e: Exception) {
            0L
        }
        val connectId = try {
            chargeModel.value!!.connectorId.toLong()
        } catch (e: Exception) {
            0L
        }


        // The pile's flow does not complete, so collectLatest does not return: the outcome is
        // written to chargeBtnStatus and restarts the status looper from inside the collector.
        PileManager.instance.changeChargeStatus(connectId,chargeId, chargeStatus).collectLatest {
            // Success and Failure both restart status updates; other results are ignored.
            when (it) {
                RequestResult.Success -> {
                    chargeBtnStatus.value = ExecuteStatus.Success
                    startStatusLooper()
                }
                RequestResult.Failure -> {
                    chargeBtnStatus.value = ExecuteStatus.Failed(null)
                    startStatusLooper()
                }
                else -> Unit
            }
        }
        // Reached only if the flow completes; the outcome is then the one the collector wrote.
        return chargeBtnStatus.value
    }

//region 蓝牙状态回调
    override fun onConnected(deviceName: String) {
        // Marks the link connected; startStatusLooper then stops server polling and switches to
        // Bluetooth querying.
        CommonSimpleLog.i(TAG, "$deviceName onConnected: ", "flyme")
        bleConnectStatus.value = BleConnectStatus.CONNECTED
        startStatusLooper()
    }


    /**
     * Uploads the pairing MAC with the model's connectorId, or "no_id" when no model is loaded;
     * the outcome is only logged.
     */
    override fun pariSuccess(deviceName: String, mac: String) {
        CommonSimpleLog.d(TAG, "$deviceName pariSuccess: $mac", "flyme")

        viewModelScope.dalvirenLaunch({
            val connectorId = chargeModel.value?.connectorId ?: "no_id"

            val response = api.blueToothPair(RequestChargeBlePairMsg(connectorId, mac))
            if (response.code == 0) {
                CommonSimpleLog.d(TAG, "上传配对信息成功: ", "flyme")
            } else {
                CommonSimpleLog.e(TAG, "上传配对信息失败: ${response.msg}", "flyme")

            }
        })
    }


    /**
     * Falling out of CONNECTED makes startStatusLooper resume server polling.
     */
    override fun onDisconnected(deviceName: String) {
        bleConnectStatus.value = BleConnectStatus.DISCONNECTED(null)
        startStatusLooper()
        CommonSimpleLog.w(TAG, "$deviceName onDisconnected: ", "flyme")
    }

    override fun connecting(deviceName: String) {
        bleConnectStatus.value = BleConnectStatus.CONNECTING
    }

    /**
     * Keeps the error message in the state and falls back to server polling.
     */
    override fun onConnectFailed(deviceName: String, errorMsg: String?) {
        bleConnectStatus.value = BleConnectStatus.DISCONNECTED(errorMsg)
        startStatusLooper()
        CommonSimpleLog.e(TAG, "$deviceName onConnectFailed: $errorMsg", "flyme")
    }

    /**
     * Exposes the pairing code through bleConnectStatus.
     */
    override fun pariCode(deviceName: String, pair: String) {
        bleConnectStatus.value = BleConnectStatus.BOUND_CODE(pair)
        CommonSimpleLog.d(TAG, "$deviceName pariCode: ", "flyme")
    }

    /**
     * Maps a Bluetooth status report into KlPileStatus; the argument order differs from the
     * PileBleStatus built in startStatusLooper, with failPhone placed before status and
     * totalPower.
     */
    override fun update(bleStatus: PileBleStatus) {
        klPileStatus.value = KlPileStatus(
            bleStatus.ble_chargeTime,
            bleStatus.ble_startChargeTime,
            bleStatus.ble_endChargeTime,
            bleStatus.ble_failInfo,
            bleStatus.ble_failType,
            bleStatus.ble_failPhone,
            bleStatus.ble_status,
            bleStatus.ble_totalPower
        )
    }


    /**
     * Does nothing when already connected; otherwise connects to the device set by configDevice.
     */
    fun clickBleBtn() {
        if (bleIsConnect()) return

        bleConnectStatus.value = BleConnectStatus.CONNECTING
        PileManager.instance.connectDevice()

    }
    //endregion

    //endregion


    val chargeImageRes: Map<KlPileStatusEnum, Int> = mapOf(
        KlPileStatusEnum.PilePhoneOffline to R.drawable.icon_charging_offline,
        KlPileStatusEnum.PileFreeNoGun to R.drawable.icon_charging_leisure,
        KlPileStatusEnum.PileFreeHasGun to R.drawable.icon_charging_leisure,
        KlPileStatusEnum.PileFault to R.drawable.icon_charging_cannot,
        KlPileStatusEnum.PileOffline to R.drawable.icon_charging_cannot,
        KlPileStatusEnum.PilePaused to R.drawable.icon_charging_await,
        KlPileStatusEnum.PileChargingEnd to R.drawable.icon_charging_finish,
        KlPileStatusEnum.PileWaiting to R.drawable.icon_charging_await
    )

    /**
     * Text colors per pile status; a lookup for a status missing from the map returns null.
     */
    val chargeTextColor: Map<KlPileStatusEnum, Color> = mapOf(
        KlPileStatusEnum.PilePhoneOffline to Color(0xFFCCCCCC),
        KlPileStatusEnum.PileFreeNoGun to Color(0xFF00B9EF),
        KlPileStatusEnum.PileFreeHasGun to Color(0xFF00B9EF),
        KlPileStatusEnum.PileFault to Color(0xFFEC5042),
        KlPileStatusEnum.PileOffline to Color(0xFFEC5042),
        KlPileStatusEnum.PilePaused to Color(0xFFFFB82E),
        KlPileStatusEnum.PileChargingEnd to Color(0xFF44BD2B),
        KlPileStatusEnum.PileWaiting to Color(0xFFFFB82E),
        KlPileStatusEnum.PileCharged to Color(0xFF5AEEC4)

    )

    /**
     * Main status label per pile status.
     */
    val chargeTextValue1: Map<KlPileStatusEnum, String> = mapOf(
        KlPileStatusEnum.PilePhoneOffline to "手机无网络",
        KlPileStatusEnum.PileFreeNoGun to "空闲",
        KlPileStatusEnum.PileFreeHasGun to "空闲",
        KlPileStatusEnum.PileFault to "无法充电",
        KlPileStatusEnum.PileOffline to "无法联网",
        KlPileStatusEnum.PilePaused to "充电已暂停",
        KlPileStatusEnum.PileChargingEnd to "充电结束",
        KlPileStatusEnum.PileWaiting to "等待充电",
        KlPileStatusEnum.PileCharged to "充电中"
    )

    /**
     * Secondary status line per pile status.
     */
    val chargeTextValue2: Map<KlPileStatusEnum, String> = mapOf(
        KlPileStatusEnum.PilePhoneOffline to "可连接蓝牙控制",
        KlPileStatusEnum.PileFreeNoGun to "请插充电枪",
        KlPileStatusEnum.PileFreeHasGun to "已插枪",
        KlPileStatusEnum.PileFault to "电压波动",
        KlPileStatusEnum.PileOffline to "专属桩发生故障",
        KlPileStatusEnum.PilePaused to "车辆已停止充电",
        KlPileStatusEnum.PileWaiting to "充电已启动",
        KlPileStatusEnum.PileCharged to "xxxx",
        KlPileStatusEnum.PileChargingEnd to "xxxx",
    )

    /**
     * The model must already be loaded, or the !! throws; the chosen mode is remembered for
     * switchChargeStatus.
     */
    fun clickNoCardChangeMode(charge: Int) {
        val model = chargeModel.value!!
        lastChargeModelId = charge
        chargeModel.value = model.copy(chargeModel = charge)
    }

    /**
     * Off sets mode 0; on restores lastChargeModelId, so with 2 remembered, checked true gives
     * mode 2.
     */
    fun switchChargeStatus(checked: Boolean) {
        val model = chargeModel.value!!
        chargeModel.value = model.copy(chargeModel = (if (checked) lastChargeModelId else 0))
    }

    /**
     * Owners get the Bluetooth hint text; everyone else gets an empty string.
     */
    fun offlineText(): String {
        return if (chargeModel.value.isOwner()) {
            "可连接蓝牙控制"
        } else ""
    }

    /**
     * 申请所需权限
     */
    val ps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On Android 12 and later the Bluetooth scan, connect and advertise permissions are added
        // to location and phone state.
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
        )
    } else {
        // Below Android 12 only location and phone state are checked.
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
        )
    }
}
