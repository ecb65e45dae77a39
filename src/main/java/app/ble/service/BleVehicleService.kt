/*
 * Runs a vehicle's BLE virtual-key session as a process-wide singleton: it picks a protocol
 * connector, scans and connects with a cached virtual key, runs the key handshake, and sends
 * control commands whose responses it matches and parses. connectDevice must run first, because it
 * assigns the lateinit connector that both ConnectCallback's handshake and sendControlAction call.
 * scanDevice fetches a key while keyMissing is true, then scanWithKey hands off to BleServiceImpl
 * and skips repeat scans for the same VIN. Commands are gated on connection, BleNotifier's running
 * flag and READY state, then answered through checkCarControlResponse under the command's timeout,
 * all in GlobalScope coroutines on the Main dispatcher.
 */
package app.ble.service

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import app.ble.callback.PacketMatcher
import app.ble.channel.BleControlProvider
import app.ble.channel.BleNotifier
import app.ble.channel.BleService2
import app.ble.constants.BleConstants
import app.ble.model.CarControlResult
import app.ble.model.BleResult
import app.ble.packet.SbmPacket
import app.ble.protocol.connector.VirtualKeyConnector
import app.ble.protocol.connector.VirtualKeyConnectorV2
import app.ble.protocol.connector.VirtualKeyConnectorV3
import app.ble.protocol3.SbmProtocol
import app.ble.protocol3.VehicleCommand
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import app.carcontrol.session.CarControlHandler
import app.ble.storage.HexFormatter
import app.sdk2.VehiclePrefs
import app.util.AppContext
import app.vehicle.GuardedVehicleManager
import app.vehicle.ble.control.state.BleFactoryApi
import app.vehicle.ble.control.state.NewBleFactoryTool
import app.virtualkey.VirtualKeyManager
import com.beepiz.bluetooth.gattcoroutines.ConnectionClosedException
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.UserInfo
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleStatusReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.security.SecureRandom

object BleVehicleService : BleService2 {
    const val LOG_TAG = "BleService_GnBleServiceNew"
    /**
     * Starts true, so the first scanDevice requests a key from VirtualKeyManager; setVirtualKey
     * clears it and setKeyMissing can set it either way.
     */
    private var keyMissing = true

    /**
     * Assigned only by connectDevice; reading it before that throws
     * UninitializedPropertyAccessException in the handshake or in sendControlAction.
     */
    private lateinit var virtualKeyConnector: VirtualKeyConnector
    private var virtualKey: VirtualKey? = null
    /**
     * VIN of the last scan started by scanWithKey, used there to suppress a second scan for the
     * same vehicle; disconnect resets it to null so the next scan goes ahead.
     */
    private var lastVin: String? = null
    /**
     * Holds the handshake coroutine launched by ConnectCallback so cancelConnectJob can stop it.
     */
    private var connectJob: Job? = null
    /**
     * Source of the handshake's random code; a new value is drawn for every handshake.
     */
    private val randomSource = SecureRandom()

    /**
     * Chooses the connector from BleConstants.maxRetryCount: 2 gives VirtualKeyConnectorV2, 3
     * gives VirtualKeyConnectorV3, and any other value reports error 900100101 without starting a
     * connection or replacing the connector.
     */
    override fun connectDevice(callback: MegaNormalCallback) {
        virtualKeyConnector = when (BleConstants.maxRetryCount) {
            2 -> VirtualKeyConnectorV2()
            3 -> VirtualKeyConnectorV3()
            else -> {
                callback.done(MegaException(900100101, "不支持的协议版本"))
                return
            }
        }
        // ConnectCallback runs the protocol handshake once the link-level connect reports a
        // device, and forwards a link error straight to the caller.
        BleServiceImpl.connect(ConnectCallback(callback))
    }

    override fun getDeviceName(): String? {
        return BleServiceImpl.getDeviceAddress()
    }

    /**
     * Clears lastVin before tearing down, so a later scanWithKey for the same VIN is not treated
     * as a duplicate; the callback, when given, always receives null.
     */
    override fun disconnect(callback: MegaNormalCallback?) {
        AppLogger.logInfo(LOG_TAG, "stopScanDisconnect")
        lastVin = null
        BleStatusReceiver.unregister()
        BleServiceImpl.disconnect()
        callback?.done(null)
    }

    fun cancelConnectJob() {
        // cancelAndJoin suspends until the job has finished, so this runs in its own coroutine and
        // returns at once; nothing happens if no handshake was ever launched.
        GlobalScope.launch(Dispatchers.Main) { connectJob?.cancelAndJoin() }
    }

    // Intentionally does nothing.
    override fun connectDelayed(delay: Long, callback: MegaNormalCallback?) {
    }

    public fun getVirtualKey2(): VirtualKey? {
        return virtualKey
    }

    fun getLastVin(): String? {
        return lastVin
    }

    fun setLastVin(vin: String?) {
        lastVin = vin
    }

    fun isKeyMissing(): Boolean {
        return keyMissing
    }

    fun setKeyMissing(missing: Boolean) {
        keyMissing = missing
    }

    override fun registerBleStateReceiver(bleStateCallback: MegaResponseCallback<BleState>?) {
        if (bleStateCallback == null) return
        BleNotifier.addStateCallback(bleStateCallback)
    }

    /**
     * Runs on the Main dispatcher; while keyMissing is true the key is fetched first and a fetch
     * error goes to the callback with a null device instead of scanning.
     */
    override fun scanDevice(callback: MegaResponseCallback<MegaBleDevice>?) {
        GlobalScope.launch(Dispatchers.Main) {
            if (keyMissing) {
                requestVirtualKey(object : MegaResponseCallback<VirtualKey?> {
                    override fun done(key: VirtualKey?, e: MegaException?) {
                        if (e != null) {
                            callback?.done(null, e)
                            return
                        }
                        // setCachedKey leaves keyMissing as it is, so each later scanDevice
                        // fetches the key again until setVirtualKey or setKeyMissing(false) clears
                        // it.
                        setCachedKey(key)
                        scanWithKey(getVirtualKey2(), callback)
                    }
                })
            } else {
                scanWithKey(getVirtualKey2(), callback)
            }
        }
    }

    /**
     * Marks the key as present, so scanDevice skips the fetch and uses this key directly.
     */
    override fun setVirtualKey(key: VirtualKey) {
        keyMissing = false
        virtualKey = key
    }

    override fun getVirtualKey(): VirtualKey? {
        return virtualKey
    }

    override fun getConnectState(): BleFactoryApi {
        // Returns a new NewBleFactoryTool on every call.
        return NewBleFactoryTool()
    }

    /**
     * True only when the cached key's VIN equals the argument and BleNotifier is in READY; with no
     * cached key the VIN is null and cannot equal the non-null argument.
     */
    override fun isVinConnected(vin: String): Boolean {
        return TextUtils.equals(virtualKey?.vin, vin) && BleState.READY == BleNotifier.state
    }

    private fun requestVirtualKey(callback: MegaResponseCallback<VirtualKey?>) {
        val vehicleId = VehiclePrefs.getCurrentVehicleId()
        val userId = UserInfo.getInstance().userId
        val vehicle = GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo()
        // Sends an empty authId when there is no current vehicle rather than skipping the request.
        val authId = if (vehicle == null) "" else vehicle.authId
        VirtualKeyManager.getInstance().getVirtualKey3(userId, vehicleId, authId, callback)
    }

    override fun registerPinCodeCallback(pinCodeCallback: MegaResponseCallback<String>?) {
        if (pinCodeCallback == null) return
        BleNotifier.addPinCodeCallback(pinCodeCallback)
    }

    /**
     * Restarts scanning with the stored scan callback only when all three hold: a scan callback
     * exists, at least one pin code callback is registered, and the manager reports a device name.
     */
    override fun release() {
        if (BleNotifier.scanCallback != null && BleNotifier.pinCodeCallbacks
                .isNotEmpty() && BleControlProvider.getManager().getDeviceName() != null
        ) {
            scanDevice(BleNotifier.scanCallback)
        }
    }

    /**
     * Checks run in a fixed order and each fails fast: not connected gives 1001034, a command
     * already running gives 1001055, and a state other than READY gives 1001034 with a different
     * message.
     */
    override fun sendControlAction(
        controlAction: VehicleCommand,
        callback: MegaNormalCallback
    ) {
        val connected = BleServiceImpl.isConnected()
        AppLogger.logInfo(LOG_TAG, "isConnected=$connected")
        if (!connected) {
            callback.done(
                MegaException(
                    1001034,
                    AppContext.getContext().getString(R.string.not_connected_yet)
                )
            )
            return
        }
        if (BleNotifier.running) {
            callback.done(
                MegaException(
                    1001055,
                    AppContext.getContext().getString(R.string.ble_cmd_executing)
                )
            )
            return
        }
        if (BleState.READY != BleNotifier.state) {
            AppLogger.logError(
                LOG_TAG,
                "GnBleNotifier.state=" + BleNotifier.state.getDescription()
            )
            callback.done(
                MegaException(
                    1001034,
                    AppContext.getContext().getString(R.string.not_ready_yet)
                )
            )
            return
        }

        // The command path is reset, send, then wait for the matching response; the first step
        // that failWithCallback flags ends the coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val r1 = virtualKeyConnector.reset()
                if (BleCallbackHelper.failWithCallback(r1, callback)) return@launch
                val r2 = virtualKeyConnector.sendActionCommand(
                    getVirtualKey2()!!,
                    controlAction.actionSend
                )
                if (BleCallbackHelper.failWithCallback(r2, callback)) return@launch
                // The timeout is taken in seconds; a timeout of 5 gives a 5000 ms limit.
                // checkCarControlResponse returns Unit when it finishes, so the elvis branch runs
                // only when the limit expires, reporting 1001051.
                withTimeoutOrNull(
                    (controlAction.timeout * 1000).toLong()
                ) { checkCarControlResponse(controlAction, callback) }
                    ?: callback.done(
                        MegaException(
                            1001051,
                            AppContext.getContext().getString(R.string.car_control_timeout)
                        )
                    )
            } catch (e: ConnectionClosedException) {
                // Only ConnectionClosedException is caught here; it is reported as 1001035
                // carrying the exception message.
                AppLogger.logError(LOG_TAG, "sendCommand exception: " + e.message)
                callback.done(MegaException(1001035, e.message))
            }
        }
    }

    /**
     * Reads the VIN from the cached virtualKey field rather than from the key argument, and passes
     * the cached field to connectWithKey.
     */
    private fun scanWithKey(
        key: VirtualKey?,
        callback: MegaResponseCallback<MegaBleDevice>?
    ) {
        AppLogger.logInfo(LOG_TAG, "try_to_scan_device")
        if (key == null) {
            AppLogger.logError(LOG_TAG, "virtual_key_to_tgw:is null")
            if (callback != null) {
                // A null key is reported as 1001052 before anything is stored or registered.
                callback.done(null, MegaException(1001052, "无虚拟钥匙"))
            }
            return
        }
        // Stored before the Bluetooth checks, so release can reuse this callback even when this
        // attempt stops at a disabled or missing adapter.
        BleNotifier.scanCallback = callback
        AppLogger.logDebug(LOG_TAG, "virtual_key_to_tgw:" + key.vin)
        BleStatusReceiver.register()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A device without Bluetooth gives 1001054, and an adapter that is switched off gives
        // 1001053.
        if (adapter == null) {
            AppLogger.logError(LOG_TAG, "Bluetooth is not available.")
            callback?.done(null, MegaException(1001054, "蓝牙不可用"))
            return
        }
        if (!adapter.isEnabled()) {
            AppLogger.logError(LOG_TAG, "Bluetooth is not enabled.")
            callback?.done(null, MegaException(1001053, "蓝牙未开启"))
            return
        }
        val vin = virtualKey?.vin
        // TextUtils.equals treats two nulls as equal. Example: lastVin is the same VIN and
        // BleNotifier is ready, so the method logs and returns without calling the callback; if
        // the state is neither ready nor in progress, the scan proceeds.
        if (TextUtils.equals(vin, lastVin)
            && (BleNotifier.isReady() || BleNotifier.isInProgress())
        ) {
            val msg =
                if (BleNotifier.isReady()) "device_already_connected"
                else "scanning_and_connect_in_progress"
            AppLogger.logError(LOG_TAG, "$msg,wont scan again vin= $vin")
            return
        }
        lastVin = vin
        AppLogger.logInfo(
            LOG_TAG,
            "start_scan_device bleState = " + BleNotifier.state + " vin= " + vin
        )
        BleServiceImpl.connectWithKey(virtualKey, callback)
    }

    /**
     * Adapts the link-level connect result to the caller's callback and runs the handshake: reset,
     * verify key, read device info, send random code, confirm random code. Any failing step sets
     * PROTOCOL_CONNECT_FAILED and stops; success sets READY and calls the callback with null.
     */
    private class ConnectCallback(
        private val callback: MegaNormalCallback
    ) : MegaResponseCallback<MegaBleDevice> {
        private class EmptyCallback : MegaNormalCallback {
            override fun done(e: MegaException?) {
            }
        }

        override fun done(bleDevice: MegaBleDevice?, e: MegaException?) {
            // A link error is forwarded unchanged and the state is not moved to
            // PROTOCOL_CONNECTING.
            if (e != null) return callback.done(e)
            BleNotifier.updateState(BleState.PROTOCOL_CONNECTING)
            connectJob = GlobalScope.launch(Dispatchers.Main) {
                val r1 = virtualKeyConnector.reset()
                if (BleCallbackHelper.failWithCallback(r1, callback)) {
                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                    return@launch
                }
                val time = System.currentTimeMillis()
                val r2 = virtualKeyConnector.verifyVirtualKey(getVirtualKey2()!!, time)
                if (BleCallbackHelper.failWithCallback(r2, callback)) {
                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                    // Error code 1001068 from key verification additionally drops the connection,
                    // with a callback that ignores the outcome.
                    if (1001068 == r2.code) {
                        disconnect(EmptyCallback())
                    }
                    return@launch
                }
                val r3 = virtualKeyConnector.readDeviceInfo()
                if (BleCallbackHelper.failWithCallback(r3, callback)) {
                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                    return@launch
                }
                // Random code handshake: send it, then confirm it.
                val random: Int = randomSource.nextInt()
                val r4 = virtualKeyConnector.sendRandomCode(random)
                if (BleCallbackHelper.failWithCallback(r4, callback)) {
                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                    return@launch
                }
                // The same random value drawn for sendRandomCode is passed to confirmRandomCode.
                val r5 = virtualKeyConnector.confirmRandomCode(random)
                if (BleCallbackHelper.failWithCallback(r5, callback)) {
                    BleNotifier.updateState(BleState.PROTOCOL_CONNECT_FAILED)
                    return@launch
                }
                AppLogger.logInfo(LOG_TAG, "ble_ready")
                BleNotifier.updateState(BleState.READY)
                callback.done(null)
            }
        }
    }

    /**
     * Waits for one control response that matches the command, checks its length and result byte,
     * then parses six status bytes. It recurses while CarControlHandler asks for a resend, so
     * every retry runs inside the caller's withTimeoutOrNull limit.
     */
    suspend fun checkCarControlResponse(
        aimedControlAction: VehicleCommand,
        callback: MegaNormalCallback
    ) {
        AppLogger.logInfo(LOG_TAG, "+checkCarControlResponse")
        AppLogger.logInfo(
            LOG_TAG,
            "aimedControlAction.cmdType =" + aimedControlAction.cmdType
        )
        // ControlResponseMatcher filters incoming packets so only a response to this command type
        // and parameter is returned.
        val result =
            BleServiceImpl.sendWithCheckStrategyAsync(
                ControlResponseMatcher(aimedControlAction), -1
            )
        if (BleCallbackHelper.failWithCallback(result, callback)) {
            AppLogger.logError(LOG_TAG, "+getSbmData:failed")
            return
        }
        val data: SbmPacket? = result.data
        val tgwData: ByteArray? = data?.getData()
        // A missing packet or payload and a payload shorter than 12 bytes both give 1001045 with
        // the same message.
        if (data == null || tgwData == null) {
            AppLogger.logInfo(LOG_TAG, "sbm car control response= null")
            callback.done(
                MegaException(
                    1001045,
                    AppContext.getContext().getString(R.string.sbm_response_wrong)
                )
            )
            return
        }
        val dataString = HexFormatter.toHexString(tgwData)
        AppLogger.logDebug(LOG_TAG, "sbm car control response tgw_data= $dataString")
        if (tgwData.size < 12) {
            AppLogger.logInfo(LOG_TAG, "sbm car control response= $dataString")
            callback.done(
                MegaException(
                    1001045,
                    AppContext.getContext().getString(R.string.sbm_response_wrong)
                )
            )
            return
        }
        // Payload layout used here: byte 3 stage, byte 4 state, byte 5 execute result, bytes 6
        // through 11 control status.
        val bleStage: Byte = tgwData[3]
        val sbmState: Byte = tgwData[4]
        val executeResult: Byte = tgwData[5]
        // A nonzero execute result reports failure to the callback and returns, so the control
        // status below is not parsed or handled.
        if (executeResult.toInt() != 0) {
            AppLogger.logError(LOG_TAG, "sbm car control response= $dataString")
            AppLogger.logError(
                LOG_TAG, "sbm_car_control_result:" +
                        "bleStage= $bleStage" +
                        "sbmState= $sbmState" +
                        "executeResult= $executeResult"
            )
            callback.done(MegaException(1001045, "蓝牙控车失败"))
            return
        }
        // copyOfRange excludes the end index, so 6 until 12 yields exactly six status bytes, which
        // the 12-byte length check above guarantees exist.
        val controlStatus = tgwData.copyOfRange(6, 12)
        val carControlResult =
            CarControlResult(controlStatus)
        if (CarControlHandler.isResendRequired(carControlResult)) {
            // Wait for the next control response.
            checkCarControlResponse(aimedControlAction, callback)
        } else {
            CarControlHandler.handleResult(carControlResult, callback)
        }
    }

    private class ControlResponseMatcher(private val aimedControlAction: VehicleCommand) : PacketMatcher {
        override fun matches(byteArray: ByteArray): Boolean {
            return isAimedResponse(aimedControlAction, byteArray)
        }
    }

    /**
     * A packet counts as the response only if it has at least 18 bytes, passes
     * SbmProtocol.matchesAck with type 4, and carries the command's cmdType at index 12 and
     * cmdParam at index 17.
     */
    private fun isAimedResponse(
        aimedControlAction: VehicleCommand,
        byteArray: ByteArray
    ): Boolean {
        // Indexes 12 and 17 are read below, so anything shorter than 18 bytes is rejected first.
        if (byteArray.size < 12 + 6) {
            AppLogger.logError(LOG_TAG, "not car control response= $byteArray")
            return false
        }
        if (!SbmProtocol.matchesAck(4.toByte(), (-1).toShort(), byteArray)) {
            AppLogger.logError(LOG_TAG, "not car control response= $byteArray")
            return false
        }
        val cmdType = byteArray[12]
        val cmdParam = byteArray[12 + 5]
        if (cmdType != aimedControlAction.cmdType) {
            AppLogger.logError(LOG_TAG, "not_aimed_cmd_type= $byteArray")
            return false
        }
        if (cmdParam != aimedControlAction.cmdParam) {
            AppLogger.logError(
                LOG_TAG,
                "sbm car control response cmdParam not match cmdParam= $cmdParam " +
                        "aimedControlAction.cmdParam=" + aimedControlAction.cmdParam
            )
            return false
        }
        return true
    }

    /**
     * True only when the cached key's VIN equals the argument while BleNotifier reports scanning
     * or connecting in progress, as opposed to isVinConnected, which needs READY.
     */
    override fun isVinBound(vin: String): Boolean {
        return TextUtils.equals(
            virtualKey?.vin,
            vin
        ) && BleNotifier.isInProgress()
    }

    /**
     * Replaces the cached key, or clears it when given null, without changing keyMissing.
     */
    public fun setCachedKey(key: VirtualKey?) {
        this.virtualKey = key
    }
}
