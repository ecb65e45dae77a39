/*
 * Maintains one BLE link to a vehicle. It scans for an advertisement that matches a virtual key,
 * opens a GATT connection, subscribes to notifications, and then sends framed packets and waits
 * for matching acknowledgements. All state lives in this singleton's mutable fields, which
 * coroutines launched on the main dispatcher read and replace. connect either reuses the stored
 * device or runs connectWithKey, whose scan callback creates the connection and starts the state
 * watcher; ConnectCallbackWrapper then finishes the link through connectToMac. A disconnect
 * releases resources and restarts the scan while autoReconnect is true, and stopScanDisconnect
 * clears that flag first.
 */
package app.ble.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.text.TextUtils

import com.beepiz.bluetooth.gattcoroutines.ConnectionClosedException
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.beepiz.bluetooth.gattcoroutines.OperationFailedException
import com.beepiz.bluetooth.gattcoroutines.extensions.requireCharacteristic
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleAutoPairReceiver

import app.ble.storage.HexFormatter
import app.ble.callback.BleSuspendDataSender
import app.ble.callback.PacketMatcher
import app.ble.channel.BleAdvertiser
import app.ble.channel.BleDataChannel
import app.ble.channel.BleDataReceiver
import app.ble.channel.BleNotifier
import app.ble.constants.BleConstants
import app.ble.model.BleResult
import app.ble.packet.SbmPacket
import app.ble.protocol3.SbmProtocol
import app.ble.scan.BleCallbackHelper
import app.ble.scan.OnScanResultListener
import app.ble.storage.AppLogger
import app.ble.storage.BleBondHelper
import app.ble.storage.BlePacketCodec
import app.util.AppContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

object BleServiceImpl : BleSuspendDataSender {

    private const val LOG_TAG = "BleService_BleServiceImpl"
    /**
     * Bounds both the scan in connectWithKey and each acknowledgement wait in sendAndAwaitResult,
     * so each frame sent may wait up to 6000 ms.
     */
    private const val SCAN_TIMEOUT_MS = 6000L

    private var scanner: BluetoothLeScanner? = null
    /**
     * Replaced whenever a different MAC is targeted; releaseResources closes it but leaves the
     * field set.
     */
    private var gattConnection: GattConnection? = null
    /**
     * Set by the scan callback before it reports success and cleared by releaseResources.
     * ConnectCallbackWrapper relies on it being non-null at that point.
     */
    private var scannedDevice: BluetoothDevice? = null
    /**
     * Its identity tells the scan timer whether a newer scan has replaced the one it started.
     */
    private var scanCallback: ScanCallbackAdapter? = null
    private var pinCode: String? = null
    /**
     * Cancelled and joined by releaseResources and stopScanDisconnect so a pending connect
     * sequence cannot outlive a teardown.
     */
    private var connectJob: Job? = null
    private var stateWatchJob: Job? = null
    /**
     * Set to true when a scan starts and to false by stopScanDisconnect. It decides whether a
     * disconnect rescans and whether the scan timeout still reports.
     */
    private var autoReconnect = true

    /**
     * Forwards only single scan results; batch results and scan failures fall to the default
     * ScanCallback methods, which do nothing.
     */
    class ScanCallbackAdapter(
        private val callback: OnScanResultListener
    ) : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            callback.onScanResult(callbackType, result)
        }
    }

    /**
     * A missing connection counts as not connected.
     */
    override fun isConnected(): Boolean = gattConnection?.isConnected == true

    /**
     * Without a stored device this scans first, and the wrapper continues to connectToMac once the
     * scan reports a device. Otherwise it connects straight to the stored address.
     */
    override fun connect(callback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(LOG_TAG, "ble_connect:tryToConnect")
        if (hasNoScannedDevice()) {
            AppLogger.logInfo(LOG_TAG, "need_scan_device_scan_device_first")
            connectWithKey(
                BleVehicleService.getVirtualKey2(),
                ConnectCallbackWrapper(callback)
            )
        } else {
            connectToMac(scannedDevice!!.address, callback)
        }
    }

    /**
     * A stored device with an empty address is treated the same as no device.
     */
    private fun hasNoScannedDevice(): Boolean =
        scannedDevice == null || TextUtils.isEmpty(scannedDevice!!.address)

    /**
     * An empty MAC fails at once with 1001047. Otherwise the connection is resolved and the
     * connect sequence runs in connectJob, which reports to the callback once.
     */
    private fun connectToMac(macAddress: String?, callback: MegaResponseCallback<MegaBleDevice>?) {
        if (TextUtils.isEmpty(macAddress)) {
            callback?.done(
                null,
                MegaException(1001047, AppContext.getContext().getString(R.string.connect_device_error))
            )
            return
        }

        // The existing connection is kept only when its device address equals macAddress. A
        // missing connection, a missing device or another address creates a new one.
        if (gattConnection == null) {
            gattConnection = BleBondHelper.connect(macAddress!!)
        } else {
            val device = gattConnection!!.bluetoothDevice
            if (device == null) {
                gattConnection = BleBondHelper.connect(macAddress!!)
            } else if (!TextUtils.equals(macAddress, gattConnection?.bluetoothDevice?.address)) {
                gattConnection = BleBondHelper.connect(macAddress!!)
            }
        }

        // The order matters: services must be discovered before the MTU request and the
        // notification subscription that use them, and the callback fires only after the
        // subscription.
        connectJob = GlobalScope.launch(Dispatchers.Main) {
            BleNotifier.updateState(BleState.CONNECTING)
            try {
                gattConnection?.connect()
                gattConnection?.discoverServices()
                BleNotifier.updateState(BleState.CONNECTED)

                gattConnection?.requestMtu(243)
                // Thread.sleep blocks the main thread for the 80 ms rather than suspending, and an
                // interrupt surfaces as the InterruptedException handled below.
                Thread.sleep(80)

                BleDataReceiver.subscribeNotifications(gattConnection!!)
                BleNotifier.updateState(BleState.CONNECTED)
                AppLogger.logInfo(LOG_TAG, "discoverServices done.")
                callback?.done(null, null)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                AppLogger.logException(LOG_TAG, "InterruptedException", e)
                BleNotifier.updateState(BleState.DISCONNECTED)
                callback?.done(
                    null,
                    MegaException(1001064, AppContext.getContext().getString(R.string.ble_connection_disconnect))
                )
            } catch (e: ConnectionClosedException) {
                e.printStackTrace()
                AppLogger.logError(LOG_TAG, "ble_connection_disconnect: " + e.message)
                BleNotifier.updateState(BleState.DISCONNECTED)
                callback?.done(
                    null,
                    MegaException(1001064, AppContext.getContext().getString(R.string.ble_connection_disconnect))
                )
            } catch (e: OperationFailedException) {
                e.printStackTrace()
                AppLogger.logException(LOG_TAG, "openNotify failed ble_connection_disconnect:", e)
                BleNotifier.updateState(BleState.DISCONNECTED)
                callback?.done(
                    null,
                    MegaException(1001064, AppContext.getContext().getString(R.string.ble_connection_disconnect))
                )
            }
        }
    }

    /**
     * Returns an empty string when no device has been scanned.
     */
    override fun getDeviceAddress(): String {
        if (scannedDevice == null) return ""
        return scannedDevice!!.address
    }

    override suspend fun receiveAimedData(type: Byte, serialNo: Short, timeoutMs: Long): BleResult<SbmPacket> =
        BleDataChannel.receiveAimedData(type, serialNo, timeoutMs)

    override suspend fun receiveResponseAsync(timeoutMs: Long): BleResult<SbmPacket> =
        BleDataChannel.receiveTgwDataWithTimeout(timeoutMs)

    /**
     * Only waits for a packet that checkStrategy accepts; nothing is written here.
     */
    override suspend fun sendWithCheckStrategyAsync(checkStrategy: PacketMatcher, timeoutMs: Long): BleResult<SbmPacket> =
        BleDataChannel.receiveAimedDataWithTimeout(checkStrategy, timeoutMs)

    /**
     * Frames are sent one at a time, and each must be acknowledged before the next is written.
     * With three frames where the second fails, the third is never sent and the second's code and
     * message are returned. On success the last frame's serial is returned, and an empty frame
     * list gives a default BleResult.
     */
    override suspend fun sendDataPacketAsync(type: Byte, data: ByteArray): BleResult<Short> {
        val packet = SbmPacket(type, data)
        val frames = packet.toFrames()

        // A packet that cannot be split into frames fails with 900100100 before anything is
        // written.
        if (frames == null) {
            return BleResult(900100100, AppContext.getContext().getString(R.string.pack_ble_data_error))
        }

        var lastResult: BleResult<Short>? = null
        for (frame in frames) {
            lastResult = sendAndAwaitResult(frame)
            if (BleCallbackHelper.isResultError<Short>(lastResult)) {
                return BleResult(lastResult.code, lastResult.message)
            }
        }
        return lastResult ?: BleResult()
    }

    /**
     * Returns before teardown finishes, because the work runs in a new main-thread coroutine.
     */
    override fun disconnect() {
        GlobalScope.launch(Dispatchers.Main) {
            stopScanDisconnect()
        }
    }

    /**
     * Resets the notifier and clears the device and pin code. It then stops pending connect work
     * and advertising, empties the data channel, and closes the GATT link last. Both the state
     * watcher's disconnect branch and stopScanDisconnect call it.
     */
    suspend fun releaseResources() {
        BleNotifier.updateState(BleState.STANDBY)
        BleNotifier.running = false
        scannedDevice = null
        pinCode = null
        BleVehicleService.cancelConnectJob()
        connectJob?.cancelAndJoin()
        val advertiser = BleAdvertiser
        advertiser.stopAdvertising()
        BleDataChannel.clearChannel(EmptyNormalCallback)

        gattConnection?.close()
    }

    /**
     * Used where the result of clearing the channel is not needed.
     */
    private object EmptyNormalCallback : MegaNormalCallback {
        override fun done(e: MegaException?) {}
    }

    /**
     * Accepts only a packet that SbmProtocol recognises as the acknowledgement for this data type
     * and serial.
     */
    private class ResponseMatcher(
        private val dataType: Byte,
        private val serial: Short
    ) : PacketMatcher {
        override fun matches(byteArray: ByteArray): Boolean =
            SbmProtocol.isAimedAck(dataType, serial, byteArray)
    }

    /**
     * Writes the whole array in one write to the FAA1 characteristic of the FAA0 service. It
     * returns 1001064 when no connection exists, 1001035 when the write fails, and an empty
     * BleResult otherwise.
     */
    suspend fun writeData(data: ByteArray): BleResult<String> {
        AppLogger.logDebug(LOG_TAG, "writeData: " + HexFormatter.hexFormat.format(data))
        val result: BleResult<String> = BleResult()
        val characteristic = gattConnection?.requireCharacteristic(
            BleConstants.getServiceFaa0Uuid(),
            BleConstants.getCharacteristicFaa1Uuid(),
        ) ?: return BleResult(1001064, "蓝牙已断开")

        characteristic.value = data
        try {
            gattConnection?.writeCharacteristic(characteristic)
        } catch (e: OperationFailedException) {
            e.printStackTrace()
            AppLogger.logInfo(LOG_TAG, "writeCharacteristic failed: " + e.message)
            return BleResult(1001035, "发送数据异常,蓝牙连接断开")
        }
        return result
    }

    /**
     * Checks in order: a null key gives 1001052, and Bluetooth off or no scanner gives 1001054.
     * Only then does it tear down, scan and start the timeout inside a main-thread coroutine.
     */
    override fun connectWithKey(key: VirtualKey?, callback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(LOG_TAG, "+scanConnectPair")
        if (key == null) {
            BleCallbackHelper.notifyResponseCallback(
                null,
                MegaException(1001052, AppContext.getContext().getString(R.string.virtual_key_not_exist)),
                callback
            )
            return
        }

        // Stored before the Bluetooth checks, so it is set even when the call fails right after.
        BleNotifier.scanCallback = callback
        val hasBle = BleBondHelper.isBluetoothEnabled()
        if (!hasBle) {
            val message = AppContext.getContext().getString(R.string.open_bluetooth_retry)
            BleCallbackHelper.notifyResponseCallback(
                null,
                MegaException(1001054, message),
                callback
            )
            return
        }

        scanner = BleBondHelper.getBluetoothLeScanner()
        if (scanner == null) {
            val message = AppContext.getContext().getString(R.string.open_bluetooth_retry)
            BleCallbackHelper.notifyResponseCallback(
                null,
                MegaException(1001054, message),
                callback
            )
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            // Clears any previous scan, connection and jobs first. This also sets autoReconnect to
            // false, which is set back to true once the new scan starts.
            stopScanDisconnect()

            // One empty filter matches every advertisement, so all filtering happens in the
            // callback below.
            val filters = listOf(ScanFilter.Builder().build())
            val settings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()

            scanCallback = ScanCallbackAdapter(object : OnScanResultListener {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    val macAddress = result.device?.address
                    AppLogger.logInfo(LOG_TAG, "onScanResult:ble_device_mac= $macAddress")
                    AppLogger.logDebug(LOG_TAG, "onScanResult: result= $result")

                    // Once a device is chosen and the notifier reports work in progress, later
                    // results are ignored.
                    if (scannedDevice != null && BleNotifier.isInProgress()) {
                        AppLogger.logInfo(LOG_TAG, "device already found, connect in progress, skip this result.")
                        return
                    }

                    // Only advertisements whose name contains "DALVIREN" are considered; a missing
                    // scan record or name also skips the result.
                    if (result.scanRecord?.deviceName?.contains("DALVIREN") != true) {
                        return
                    }

                    val mac = result.device.address
                    val scanData = result.scanRecord!!.bytes
                    val bleScanData = BlePacketCodec.parseAdvertisingData(scanData)

                    // The advertised checksum must match the key's VIN before the random code is
                    // checked against vehicle_seed. Either mismatch drops the result and the scan
                    // continues.
                    if (!BlePacketCodec.isVinHashMatch(key.vin, bleScanData.checksum)) {
                        AppLogger.logInfo(LOG_TAG, "not_aimed_device mac= $mac")
                        return
                    }

                    AppLogger.logInfo(LOG_TAG, "already find target device, vin = ${key.vin} mac= $mac")

                    if (!BlePacketCodec.verifyRandomCode(bleScanData.payload, key.vehicle_seed)) {
                        AppLogger.logError(LOG_TAG, "RandomCode verify fail")
                        return
                    }

                    AppLogger.logInfo(LOG_TAG, "RandomCode verify success")

                    // The connection object is created and its state watcher started before the
                    // scan stops. A later connectToMac to this MAC reuses it because the addresses
                    // match.
                    gattConnection = BleBondHelper.connect(mac)
                    val connection = gattConnection!!
                    watchConnectionState(connection, callback)
                    scanner?.stopScan(scanCallback)

                    scannedDevice = result.device
                    AppLogger.logInfo(LOG_TAG, "scannedDevice=$mac")
                    BleAutoPairReceiver.setAimedBluetoothDeviceMac(mac)

                    val bonded = BleBondHelper.isBonded(result.device)
                    val payload = bleScanData.payload
                    // The pin code comes from the vehicle seed and the advertised payload. It is
                    // submitted only when non-empty and is masked in the log.
                    pinCode = BlePacketCodec.buildRandomCodeToken(key.vehicle_seed, payload)
                    AppLogger.logInfo(LOG_TAG, "pinCode: " + (if (TextUtils.isEmpty(pinCode)) "empty" else "***"))

                    if (!TextUtils.isEmpty(pinCode)) {
                        BleNotifier.submitPinCode(pinCode!!)
                    }

                    BleNotifier.updateState(BleState.FIND_DEVICE)

                    val bondState = scannedDevice?.bondState
                    // Only the log uses this. BOND_BONDED logs as bonded, while BOND_BONDING makes
                    // isBonded true but isBondBonded false, so it logs BOND_NONE. The callback's
                    // flag comes from BleBondHelper.isBonded instead.
                    val isBonded = bondState == null || bondState != BluetoothDevice.BOND_NONE
                    val isBondBonded = (bondState != null && bondState == BluetoothDevice.BOND_BONDED)
                        || (bondState != null && bondState == BluetoothDevice.BOND_BONDED)
                    AppLogger.logInfo(LOG_TAG, "scannedDevice——bondState: " + (if (isBonded && isBondBonded) "BOND_BONDED" else "BOND_NONE"))
                    val bleDevice = MegaBleDevice(mac, bonded, scannedDevice)
                    // When the scan was started by connect, this success reaches
                    // ConnectCallbackWrapper, which then opens the link.
                    BleCallbackHelper.notifyResponseCallback(bleDevice, null, callback)
                }
            })

            scanner?.startScan(filters, settings, scanCallback)
            BleNotifier.updateState(BleState.SCANNING)
            autoReconnect = true

            // A scan that finds no matching device within SCAN_TIMEOUT_MS is stopped and
            // reported to the callback.
            val currentCallback = scanCallback
            delay(SCAN_TIMEOUT_MS)
            if (scannedDevice == null && scanCallback === currentCallback && autoReconnect) {
                scanner?.stopScan(currentCallback)
                BleNotifier.updateState(BleState.STANDBY)
                BleCallbackHelper.notifyResponseCallback(
                    null,
                    MegaException(1001047, AppContext.getContext().getString(R.string.connect_device_error)),
                    callback
                )
            }
        }
    }

    /**
     * Clears autoReconnect before anything else, so a disconnect seen by the watcher during
     * teardown reports 1001034 instead of rescanning. Any exception is logged and swallowed.
     */
    suspend fun stopScanDisconnect() {
        AppLogger.logInfo(LOG_TAG, "+stopScanDisconnect")
        autoReconnect = false

        try {
            AppLogger.logInfo(LOG_TAG, "-stopScanDisconnect connect: " + gattConnection?.isConnected)
            scanner?.stopScan(scanCallback)
            releaseResources()
            stateWatchJob?.cancelAndJoin()
            connectJob?.cancelAndJoin()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logError(LOG_TAG, "stopScanDisconnect exception: {${e.message}}")
        }
    }

    /**
     * Consumes state changes until the channel closes or stateWatchJob is cancelled; states other
     * than connected and disconnected are ignored.
     */
    private fun watchConnectionState(
        connection: GattConnection,
        callback: MegaResponseCallback<MegaBleDevice>?
    ) {
        stateWatchJob = GlobalScope.launch(Dispatchers.Main) {
            connection.stateChangeChannel.consumeEach { stateChange: GattConnection.StateChange ->
                AppLogger.logInfo(LOG_TAG, "connection state changed: " + stateChange.newState)
                when (stateChange.newState) {
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        AppLogger.logInfo(LOG_TAG, "connection state changed:STATE_DISCONNECTED")
                        BleNotifier.updateState(BleState.DISCONNECTED)
                        releaseResources()
                        AppLogger.logInfo(LOG_TAG, "autoReconnect=$autoReconnect")
                        // A rescan uses the stored virtual key and passes on the same callback
                        // this watcher was given.
                        if (autoReconnect) {
                            connectWithKey(BleVehicleService.getVirtualKey2(), callback)
                        } else {
                            val message = "蓝牙连接连接失败请重试"
                            callback?.done(
                                null,
                                MegaException(1001034, message)
                            )
                        }
                    }

                    BluetoothProfile.STATE_CONNECTED -> {
                        AppLogger.logInfo(LOG_TAG, "connection state changed:CONNECTED")
                        BleNotifier.updateState(BleState.CONNECTED)
                    }
                }
            }
        }
    }

    /**
     * Errors pass straight through. On success it connects to the address the scan callback
     * stored, which was set before that callback was notified.
     */
    private class ConnectCallbackWrapper(
        private val mainCallback: MegaResponseCallback<MegaBleDevice>?
    ) : MegaResponseCallback<MegaBleDevice> {
        override fun done(device: MegaBleDevice?, megaException: MegaException?) {
            if (megaException != null) {
                mainCallback?.done(null, megaException)
                return
            }
            connectToMac(scannedDevice!!.address, mainCallback)
        }
    }

    /**
     * The serial and type are read from the frame before writing so the acknowledgement can be
     * matched. For example, a frame with type 0x02 and serial 5 waits up to 6000 ms for the ack of
     * (0x02, 5) and returns BleResult(5).
     */
    suspend fun sendAndAwaitResult(data: ByteArray): BleResult<Short> {
        val sendSerial = SbmProtocol.getSendSerial(data)
        val sendDataType = SbmProtocol.getSendDataType(data)

        val sendResult = writeData(data)
        if (BleCallbackHelper.isResultError<String>(sendResult)) {
            return BleResult(sendResult.code, sendResult.message)
        }

        val matcher = ResponseMatcher(sendDataType, sendSerial)
        val result = BleDataChannel.receiveAimedDataWithTimeout(matcher, SCAN_TIMEOUT_MS)
        if (BleCallbackHelper.isResultError<SbmPacket>(result)) {
            return BleResult(result.code, result.message)
        }
        return BleResult(sendSerial)
    }
}
