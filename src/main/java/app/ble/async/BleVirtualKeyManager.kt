/*
 * Handles Bluetooth-only vehicle access with a virtual key: it obtains the key, scans and
 * connects, runs a handshake, sends control commands and waits for their result packets.
 * scanDevice obtains a key, from VirtualKeyManager while firstRun is set, and passes it to
 * startScan, which registers the status receiver, checks the adapter and asks AsyncBleServiceImpl
 * to connect. connectDevice then runs the connector's handshake chain and moves BleNotifier to
 * READY. sendControlAction needs READY and a connector chosen by connectWithProtocol; it sends the
 * command and waits in a coroutine held in connectJob for a matching response until the command's
 * timeout. State shared across calls lives in this singleton (key, scannedVin, firstRun,
 * connector) and in BleNotifier (state, running flag, scan and pin-code callbacks).
 */
package app.ble.async

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import app.ble.storage.HexFormatter
import app.ble.callback.PacketMatcher
import app.ble.channel.BleNotifier
import app.ble.channel.BleService2
import app.ble.constants.BleConstants
import app.ble.model.CarControlResult
import app.ble.packet.Timestamp
import app.ble.protocol3.SbmProtocol
import app.ble.protocol3.VehicleCommand
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import app.ble.tgw.protocol.AsyncTgwProtocolV2
import app.ble.tgw.protocol.CallbackVirtualKeyConnectorV3
import app.ble.tgw.protocol.VirtualKeyProtocol
import app.carcontrol.session.CarControlHandler
import app.sdk2.VehiclePrefs
import app.util.AppContext
import app.util.JsonUtils2
import app.vehicle.GuardedVehicleManager
import app.vehicle.ble.control.state.AsyncBleFactoryTool
import app.vehicle.ble.control.state.BleFactoryApi
import app.virtualkey.VirtualKeyManager
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.UserInfo
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleStatusReceiver
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 *  纯蓝牙模式下的连接、断开、控车
 */
object BleVirtualKeyManager : BleService2 {
    const val TAG = "BleService_GnBleServiceNew"
    /**
     * VIN for which startScan last started a connect. startScan compares it with the key's VIN to
     * skip a repeat scan while already connected or connecting, and disconnect clears it.
     */
    private var scannedVin: String? = null

    /**
     * Key used for scanning and for the handshake, cleared by disconnect. connectWithProtocol and
     * sendControlAction read it with !!, so it must be set before they reach that point or they
     * throw NullPointerException.
     */
    private var virtualKey: VirtualKey? = null
    val storedVirtualKey: VirtualKey?
        get() = virtualKey

    /**
     * Coroutine waiting for the current command's response, replaced on each command;
     * cancelConnectJob cancels it.
     */
    var connectJob: Job? = null

    /**
     * Starts true and is cleared only by setVirtualKey or setFirstRun; while true, scanDevice
     * fetches a key from the server before scanning. setStoredVirtualKey leaves it unchanged, so a
     * key saved by scanDevice's own fetch does not stop the next scanDevice from fetching again.
     */
    private var firstRun = true
    fun isFirstRun(): Boolean = firstRun


    /**
     * Assigned in connectWithProtocol according to the protocol version; reading it before that
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var virtualKeyConnector: VirtualKeyProtocol


    override fun getVirtualKey(): VirtualKey? {
        return this.virtualKey
    }

    override fun setVirtualKey(virtualKey: VirtualKey) {
        firstRun = false
        this.virtualKey = virtualKey
    }

    /**
     * Runs on the main dispatcher and returns at once; the device or any error reaches
     * scanCallback later, from the fetch callback or from startScan.
     */
    override fun scanDevice(scanCallback: MegaResponseCallback<MegaBleDevice>?) {
        GlobalScope.launch(
            Dispatchers.Main
        ) {
            if (isFirstRun()) {
                val connectCallback = object : MegaResponseCallback<VirtualKey?> {
                    override fun done(result: VirtualKey?, error: MegaException?) {
                        // A fetch error goes straight to the caller and no scan is started.
                        if (error != null) {
                            scanCallback?.done(null, error)
                            return
                        }
                        //保存钥匙
                        setStoredVirtualKey(result)
                        // Reads back the field just set, so a null result reaches startScan and is
                        // reported there as error 1001052.
                        startScan(this@BleVirtualKeyManager.storedVirtualKey, scanCallback)
                    }
                }
                fetchVirtualKey(connectCallback)
            } else {
                startScan(this@BleVirtualKeyManager.storedVirtualKey, scanCallback)
            }
        }
    }


    private fun fetchVirtualKey(connectCallback: MegaResponseCallback<VirtualKey?>) {
        val vehicleId = VehiclePrefs.getCurrentVehicleId()
        val userId = UserInfo.getInstance().userId
        val vehicleInfo =
            GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo()


        // An empty authId is passed when there is no current vehicle info.
        val authId = if (vehicleInfo == null) "" else vehicleInfo.authId
        VirtualKeyManager.getInstance()
            .getVirtualKey3(userId, vehicleId, authId, connectCallback)
    }

    override fun registerPinCodeCallback(callback: MegaResponseCallback<String>?) {
        if (callback == null) return
        BleNotifier.addPinCodeCallback(callback)
    }

    /**
     * vin is non-null, so a null stored key never matches; the result is true only while the key's
     * VIN matches and BleNotifier reports a connect in progress.
     */
    override fun isVinBound(vin: String): Boolean {
        return TextUtils.equals(this.virtualKey?.vin, vin) && BleNotifier.isInProgress()
    }

    /**
     * Same VIN match as isVinBound, but requires the READY state that connectWithProtocol sets
     * only at the end of a successful handshake.
     */
    override fun isVinConnected(vin: String): Boolean {
        return TextUtils.equals(
            this.virtualKey?.vin,
            vin
        ) && BleState.READY == BleNotifier.state
    }

    override fun disconnect(disconnectedCallback: MegaNormalCallback?) {
        AppLogger.logInfo(TAG, "stopScanDisconnect")
        // The VIN and key are cleared first, so a later startScan cannot reuse them.
        // cancelConnectJob runs in a launched coroutine, so the callback below can fire before the
        // running flag is reset.
        this.scannedVin = null
        this.virtualKey = null
        BleStatusReceiver.unregister()
        AsyncBleServiceImpl.disconnect()
        cancelConnectJob()
        disconnectedCallback?.done(null)
    }

    override fun getDeviceName(): String? {
        return AsyncBleServiceImpl.getDeviceAddress()
    }

    override fun connectDevice(callback: MegaNormalCallback) {
        // On any link or handshake failure the link is closed before the error is passed on to the
        // caller.
        connectWithProtocol(object : MegaNormalCallback {
            override fun done(error: MegaException?) {
                if (error != null) {
                    AppLogger.logError(TAG, "connect_ble_device_failed:$error")
                    AsyncBleServiceImpl.disconnect()
                }
                callback.done(error)
            }
        })
    }

    override fun sendControlAction(controlAction: VehicleCommand, cb: MegaNormalCallback) {
        // Three guards run in order: link up, no command running, protocol READY. 1001034 covers
        // both a missing link and a state other than READY, and 1001055 means a command is already
        // running.
        val connected = AsyncBleServiceImpl.isConnected()
        AppLogger.logInfo(TAG, "isConnected=$connected")
        if (!connected) {
            cb.done(MegaException(1001034, AppContext.instance.getString(R.string.not_connected_yet)))
            return
        }
        if (BleNotifier.running) {
            cb.done(MegaException(1001055, AppContext.instance.getString(R.string.ble_cmd_executing)))
            return
        }
        if (BleState.READY != BleNotifier.state) {
            AppLogger.logError(TAG, "GnBleNotifier.bleState=${BleNotifier.state.description}")
            cb.done(MegaException(1001034, AppContext.instance.getString(R.string.not_ready_yet)))
            return
        }
        // Set before the request so a second command arriving meanwhile is refused with 1001055 by
        // the check above. It is cleared when the command completes, or by cancelConnectJob.
        BleNotifier.running = true
        // Each error and result path below ends in doneCb, so the running flag is cleared before
        // the caller's callback runs.
        val doneCb = object : MegaNormalCallback {
            override fun done(error: MegaException?) {
                BleNotifier.running = false
                cb.done(error)
            }
        }
        // Each command repeats requestVirtualKey before sending the action bytes, and waiting for
        // the response starts only after both succeed.
        virtualKeyConnector.requestVirtualKey(object : MegaNormalCallback {
            override fun done(error: MegaException?) {
                if (error != null) {
                    doneCb.done(error)
                    return
                }
                val key: VirtualKey = storedVirtualKey!!
                virtualKeyConnector.sendVirtualKeyAction(key, controlAction.actionSend, object : MegaNormalCallback {
                    override fun done(error: MegaException?) {
                        if (error != null) {
                            doneCb.done(error)
                            return
                        }
                        // The wait is launched only after the send succeeded and is kept in
                        // connectJob so cancelConnectJob can stop it.
                        connectJob = GlobalScope.launch(Dispatchers.Main) {
                            val response =
                                withTimeoutOrNull((controlAction.timeout * 1000).toLong()) {
                                    awaitControlResponse2(controlAction, doneCb)
                                }
                            // awaitControlResponse2 returns Unit when it finishes, so only an
                            // expired timeout yields null here; any result or error it found has
                            // already gone to doneCb.
                            if (response == null) {
                                doneCb.done(
                                    MegaException(
                                        1001051,
                                        AppContext.instance.getString(R.string.car_control_timeout)
                                    )
                                )
                                return@launch
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * A new AsyncBleFactoryTool is created on every call.
     */
    override fun getConnectState(): BleFactoryApi {
        return AsyncBleFactoryTool()
    }




    /**
     * Waits for one packet that isAimedControlResponse accepts, checks its payload and hands a
     * CarControlResult to CarControlHandler. A resend recursion has no limit of its own, so this
     * should run inside a timeout such as the one in sendControlAction.
     */
    suspend fun awaitControlResponse2(aimedControlAction: VehicleCommand, cb: MegaNormalCallback) {
        AppLogger.logInfo(TAG, "+checkCarControlResponse")
        //用于处理控车结果的异步回调
        AppLogger.logInfo(TAG, "aimedControlAction.cmdType =${aimedControlAction?.cmdType?.toInt()}")
        val packetResult = AsyncBleServiceImpl.awaitData(
            object : PacketMatcher{
                override fun matches(data: ByteArray): Boolean {
                    return isAimedControlResponse(aimedControlAction, data)
                }

            }
            , -1)
        // When failWithCallback returns true the packet is not examined further; what cb receives
        // in that case is decided inside failWithCallback.
        if (BleCallbackHelper.failWithCallback(packetResult, cb)) {
            AppLogger.logError(TAG, "+getSbmData:failed")
            return
        }
        val sbmPkg = packetResult.data
        val tgwData = sbmPkg?.data
        if (tgwData == null) {
            AppLogger.logInfo(TAG, "sbm car control response= null")
            cb.done(
                MegaException(
                    1001045,
                    AppContext.instance.getString(R.string.sbm_response_wrong)
                )
            )
            return
        }
        //原始数据
        val hex: String = HexFormatter.HexFormat.toHexString(tgwData)
        AppLogger.logDebug(TAG, "sbm car control response tgw_data= $hex")

        // Bytes 3 to 11 are read below, so a payload shorter than 12 bytes is reported as a wrong
        // response with 1001045 before any indexing.
        if (tgwData.size < 12) {
            AppLogger.logInfo(TAG, "sbm car control response= $hex")
            cb.done(
                MegaException(
                    1001045,
                    AppContext.instance.getString(R.string.sbm_response_wrong)
                )
            )
            return
        }
        val bleStage: Byte = tgwData.get(3)
        val sbmState: Byte = tgwData.get(4)
        val executeResult: Byte = tgwData.get(5) //<SUCCESS(0x00)>
        // Any nonzero result byte counts as a failure; the stage and state bytes are only logged.
        if (executeResult.toInt() != 0) {
            AppLogger.logError(TAG, "sbm car control response= $hex")
            AppLogger.logError(
                TAG, "sbm_car_control_result:bleStage= ${bleStage.toInt()}" +
                        "sbmState= ${sbmState.toInt()}" +
                        "executeResult= ${executeResult.toInt()}"
            )
            cb.done(
                MegaException(
                    1001045,
                    "蓝牙控车失败"
                )
            )
            return
        }

        // The six bytes at indices 6 through 11 form the result. With the minimum 12-byte payload,
        // this range ends exactly at the last byte.
        val arrayInfo: ByteArray = tgwData.copyOfRange(6, 12)
        val controlResult = CarControlResult(arrayInfo)

        //校验是否需要重新请求控车结果
        if (CarControlHandler.isResendRequired(controlResult)) {
            // Recurses to wait for another matching packet with the same callback; each round runs
            // the length and result-byte checks again.
            awaitControlResponse2(aimedControlAction, cb)
        } else {
            CarControlHandler.handleResult(controlResult, cb)
        }

    }

    /**
     * 判断是否为目标蓝牙控车结果
     */
    private fun isAimedControlResponse(
        aimedControlAction: VehicleCommand,
        data: ByteArray
    ): Boolean {
        // Index 17 is read below, so packets shorter than 18 bytes are rejected before any
        // indexing.
        if (data.size < 18) {
            AppLogger.logError(
                TAG,
                "not car control response= ${HexFormatter.HexFormat.toHexString(data)}"
            )
            return false
        }
        // Only packets that SbmProtocol accepts as this acknowledgement are considered; other
        // traffic arriving during the wait is logged and skipped.
        if (!SbmProtocol.matchesAck(4.toByte(), (-1).toShort(), data)) {
            AppLogger.logError(
                TAG,
                "not car control response= ${HexFormatter.HexFormat.toHexString(data)}"
            )
            return false
        }
        // The command type at index 12 and the parameter at index 17 must both equal those of the
        // command sent, so a reply to a different command does not end the wait.
        val cmdType = data[12]
        val cmdParam = data[17]
        if (cmdType != aimedControlAction.cmdType) {
            AppLogger.logError(
                TAG, "not_aimed_cmd_type= ${HexFormatter.HexFormat.toHexString(data)}"
            )
            return false
        }
        if (cmdParam != aimedControlAction.cmdParam) {
            AppLogger.logError(
                TAG, "sbm car control response cmdParam not match cmdParam= ${cmdParam.toInt()}" +
                        " aimedControlAction.cmdParam=${aimedControlAction.cmdParam}"
            )
            return false
        }
        return true
    }

    fun getScannedVin(): String? {
        return this.scannedVin
    }

    fun setFirstRun(firstRun: Boolean) {
        this.firstRun = firstRun
    }

    fun setScannedVin(scannedVin: String?) {
        this.scannedVin = scannedVin
    }

    fun setStoredVirtualKey(virtualKey: VirtualKey?) {
        this.virtualKey = virtualKey
    }

    /**
     * Cancels the response coroutine, waits for it to finish and then clears running; because this
     * is launched, callers return before either happens. A cancelled wait does not reach doneCb,
     * so this reset is what frees the running flag in that case.
     */
    fun cancelConnectJob() {
        GlobalScope.launch(
            Dispatchers.Main
        ) {
            connectJob?.cancelAndJoin()
            BleNotifier.running = false
        }
    }


    @SuppressLint("MissingPermission")
    private fun startScan(virtualKey: VirtualKey?, scanCallback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(TAG, "try_to_scan_device")
        // The VIN comes from the field, not from the virtualKey argument; the argument is only
        // null-checked and logged. Both callers pass storedVirtualKey, which is the same object.
        val scanVin: String? = this.virtualKey?.vin
        if (virtualKey == null) {
            AppLogger.logError(TAG, "virtual_key_to_tgw:is null")
            scanCallback?.done(
                null,
                MegaException(
                    1001052,
                    "无虚拟钥匙"
                )
            )
            return
        }
        // The scan callback is stored and the receiver registered before the adapter checks, so
        // release and connectDelayed can reuse the callback even when this scan stops early.
        BleNotifier.scanCallback = scanCallback
        AppLogger.logDebug(
            TAG,
            "virtual_key_to_tgw:" + JsonUtils2.toJson(virtualKey)
        )
        BleStatusReceiver.register()
        val bt = BluetoothAdapter.getDefaultAdapter() ?: run {
            //设备不支持蓝牙
            AppLogger.logError(TAG, "Bluetooth is not available.")
            scanCallback?.done(
                null,
                MegaException(
                    1001054,
                    "蓝牙不可用"
                )
            )
            return
        }

        if (!bt.isEnabled) {
            //设备未启用蓝牙
            AppLogger.logError(TAG, "Bluetooth is not enabled.")
            scanCallback?.done(
                null,
                MegaException(
                    1001053,
                    "蓝牙未开启"
                )
            )
            return
        }
        // A repeat request for the same VIN returns without calling scanCallback while the link is
        // ready or a connect is in progress. Two null VINs also count as equal here.
        if (TextUtils.equals(scanVin, scannedVin)) {
            if (BleNotifier.isReady()) {
                AppLogger.logError(
                    TAG,
                    "device_already_connected,wont scan again vin= " + scanVin
                )
                return
            } else if (BleNotifier.isInProgress()) {
                AppLogger.logError(
                    TAG,
                    "scanning_and_connect_in_progress,wont scan again vin= " + scanVin
                )
                return
            }
        }
        // Recorded before connecting, so a second call for this VIN is caught by the check above.
        this.scannedVin = scanVin
        AppLogger.logInfo(
            TAG,
            "start_scan_device bleState = " + BleNotifier.state + " vin= " + scanVin
        )
        AsyncBleServiceImpl.connectWithKey(this.virtualKey, scanCallback)
    }


    private fun connectWithProtocol(cb: MegaNormalCallback) {
        // Versions 2 and 3 each pick a connector. Any other value fails with 900100101 before a
        // link is opened, and the field keeps its previous connector.
        virtualKeyConnector = when (BleConstants.getMaxRetryCount()) {
            2 -> {
                AsyncTgwProtocolV2()
            }

            3 -> {
                CallbackVirtualKeyConnectorV3()
            }

            else -> {
                cb.done(MegaException(900100101, "不支持的协议版本"))
                return
            }
        }
        // Handshake steps run strictly in sequence, each started from the previous step's
        // callback: request key, verify key with the current time, release key, verify a random
        // code, send it. Any step's error sets PROTOCOL_CONNECT_FAILED and ends the chain; only
        // the last step's success sets READY.
        AsyncBleServiceImpl.connect(object : MegaResponseCallback<MegaBleDevice> {
            override fun done(bleDevice: MegaBleDevice?, bleConnectError: MegaException?) {
                if (bleConnectError != null) {
                    cb.done(bleConnectError)
                    return
                }
                Thread.sleep(100)
                BleNotifier.updateState(BleState.PROTOCOL_CONNECTING)
                virtualKeyConnector.requestVirtualKey(object : MegaNormalCallback {
                    override fun done(vkRequestError: MegaException?) {
                        if (vkRequestError != null) {
                            BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                            cb.done(vkRequestError)
                            return
                        }
                        val key: VirtualKey = storedVirtualKey!!
                        virtualKeyConnector.verifyVirtualKey(
                            key, System.currentTimeMillis(),
                            object : MegaResponseCallback<Timestamp> {
                                override fun done(ts: Timestamp?, vkVerifyError: MegaException?) {
                                    if (vkVerifyError != null) {
                                        BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                                        // Error 1001068 from key verification also disconnects,
                                        // which clears the stored key and VIN before the error is
                                        // reported.
                                        if (1001068 == vkVerifyError.getErrorCode()) {
                                            disconnect(EmptyNormalCallback)
                                        }
                                        cb.done(vkVerifyError)
                                        return
                                    }
                                    virtualKeyConnector.releaseVirtualKey(object : MegaNormalCallback {
                                        override fun done(vkReleaseError: MegaException?) {
                                            if (vkReleaseError != null) {
                                                BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                                                cb.done(vkReleaseError)
                                                return
                                            }
                                            // Draws a value from 0 to 0xffffffff using
                                            // SecureRandom. toInt keeps the low 32 bits, so values
                                            // above Int.MAX_VALUE become negative; for example,
                                            // 0xffffffff becomes -1. The same code goes to
                                            // verifyRandomCode and sendRandomCode.
                                            val code = (0..0xffffffffL).random(SecureRandom().asKotlinRandom()).toInt()
                                            virtualKeyConnector.verifyRandomCode(code, object : MegaNormalCallback {
                                                override fun done(rcVerifyError: MegaException?) {
                                                    if (rcVerifyError != null) {
                                                        BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                                                        cb.done(rcVerifyError)
                                                        return
                                                    }
                                                    Thread.sleep(100)
                                                    virtualKeyConnector.sendRandomCode(code,
                                                        object : MegaNormalCallback {
                                                            override fun done(rcSendError: MegaException?) {
                                                                if (rcSendError != null) {
                                                                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                                                                    cb.done(rcSendError)
                                                                    return
                                                                }
                                                                AppLogger.logInfo(TAG, "ble_ready")
                                                                BleNotifier.updateState(BleState.READY)
                                                                cb.done(null)
                                                            }
                                                        })
                                                }
                                            })
                                        }
                                    })
                                }
                            })
                    }
                })
            }
        })
    }


    override fun registerBleStateReceiver(bleStateCallback: MegaResponseCallback<BleState>?) {
        if (bleStateCallback == null) return
        BleNotifier.addStateCallback(bleStateCallback)
    }

    /**
     * Restarts scanDevice only when a scan callback, at least one pin-code callback and a key are
     * all present; otherwise it does nothing.
     */
    override fun release() {
        if (BleNotifier.scanCallback != null
            && BleNotifier.pinCodeCallbacks.isNotEmpty()
            && virtualKey != null
        ) {
            scanDevice(BleNotifier.scanCallback)
        }
    }

    /**
     * The caller's callback completes at once. The check below runs later: it sleeps
     * autoClearVinTime milliseconds on an IO thread, then runs on Main.
     */
    override fun connectDelayed(autoClearVinTime: Long, cb: MegaNormalCallback?) {
        cb?.done(null)
        GlobalScope.launch(
            Dispatchers.IO
        ) {
            Thread.sleep(autoClearVinTime)
            GlobalScope.launch(
                Dispatchers.Main
            ) {
                // Ready or mid-handshake counts as progressing. Any other state triggers a reset,
                // but only if a scan callback, pin-code callbacks and a key exist.
                if (BleNotifier.isReady() || BleNotifier.isProtocolConnecting()) {
                    AppLogger.logInfo(
                        TAG, "ble_connect_process_is:expected:" +
                                "ble_state is ${BleNotifier.state.description} go on"
                    )
                } else {
                    AppLogger.logError(
                        TAG,
                        "ble_connect_process_is:blocked_disconnect_and_reconnect"
                    )
                    val scanCallback = BleNotifier.scanCallback
                    val pinCodeCallbacks =
                        BleNotifier.pinCodeCallbacks
                    if (scanCallback == null
                        || pinCodeCallbacks.isEmpty()
                    ) return@launch
                    // The key is captured before disconnect because disconnect clears it; the
                    // callback puts it back before rescanning.
                    val virtualKey = storedVirtualKey
                    if (virtualKey != null) {
                        disconnect(object : MegaNormalCallback {
                            override fun done(error: MegaException?) {
                                setStoredVirtualKey(virtualKey)
                                ResetConnectionCallback.done(error)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Ignores the result; used when a failed key verification disconnects and the error is passed
     * on separately.
     */
    private object EmptyNormalCallback : MegaNormalCallback {
        override fun done(error: MegaException?) {
        }
    }

    /**
     * Restarts a scan with the restored key and the stored scan callback; the error passed in is
     * not checked.
     */
    private object ResetConnectionCallback : MegaNormalCallback {
        override fun done(error: MegaException?) {
            startScan(
                storedVirtualKey,
                BleNotifier.scanCallback
            )
        }
    }

}
