/*
 * Scans for a BLE vehicle advertisement that matches the current virtual key, creates a GATT
 * connection to that device and reports each outcome through SDK callbacks. startScanConnectPair
 * clears earlier state through stopScanDisconnect and starts a low-latency scan. Each result goes
 * through ScanCallbackAdapter to ScanResultHandler, which checks it before it sets scannedDevice,
 * pinCode and gattConnection. tryToConnect connects at once or runs a scan first, using
 * ConnectThenCallback. All state is held in the singleton's mutable fields and shared by
 * coroutines on GlobalScope, and a disconnect event resets that state and scans again while
 * scanning is true.
 */
package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import app.ble.channel.BleAdvertiser
import app.ble.channel.BleNotifier
import app.ble.model.DecodedPacket
import app.ble.scan.OnScanResultListener
import app.ble.storage.AppLogger
import app.ble.storage.BleBondHelper
import app.ble.storage.BlePacketCodec
import app.util.AppUtil
import com.beepiz.bluetooth.gattcoroutines.GattConnection
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleAutoPairReceiver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

@Deprecated(message = "已废弃")
object BleScanConnectPair {
    private const val TAG = "BleService_BleScanConnectPairNew"

    private var scanner: BluetoothLeScanner? = null

    /**
     * Non-null once ScanResultHandler has accepted a device. While it is set, later scan results
     * are ignored and tryToConnect goes straight to connect.
     */
    var scannedDevice: BluetoothDevice? = null

    /**
     * Created only by ScanResultHandler after a device is accepted. resetState closes it and sets
     * it to null.
     */
    private var gattConnection: GattConnection? = null

    /**
     * Holds the coroutine launched by connect so that resetState can cancel it and wait for it to
     * end.
     */
    private var connectJob: Job? = null

    // 保存pinCode以便后续使用
    private var pinCode: String? = null

    /**
     * The same instance passed to startScan must also be passed to stopScan. Each call to
     * startScanConnectPair replaces it.
     */
    private var scanCallback: ScanCallbackAdapter? = null

    //搜索标志，断开后据此重新搜索
    private var scanning = false

    /**
     * Needs gattConnection from an earlier accepted scan result; without it, error 1001047 is
     * reported at once. Otherwise it connects, discovers services and binds through HexFormatter,
     * and the callback gets a null device plus whatever exception the binding reports.
     */
    private fun connect(callback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(TAG, "ble_connect:connect")
        if (gattConnection == null) {
            callback?.done(
                null,
                MegaException(
                    1001047,
                    AppUtil.getApp().getString(R.string.connect_device_error)
                )
            )
            return
        }
        AppLogger.logInfo(TAG, "ble_connect:connectJob.connectJob")

        connectJob = GlobalScope.launch {
            try {
                BleNotifier.updateState(BleState.CONNECTING)
                gattConnection?.connect()

                gattConnection?.discoverServices()
                BleNotifier.updateState(BleState.CONNECTED)
                AppLogger.logInfo(TAG, "discoverServices done.")
                HexFormatter.discoverAndBind(gattConnection!!, object : MegaNormalCallback {
                    override fun done(exception: MegaException?) {
                        callback?.done(null, exception)
                    }
                })
            } catch (e: CancellationException) {
                // Rethrowing lets cancelAndJoin in resetState end this job without the
                // cancellation being reported as error 1001047.
                throw e
            } catch (e: Exception) {
                AppLogger.logError(TAG, "connect exception: {${e.message}}")
                callback?.done(
                    null,
                    MegaException(
                        1001047,
                        AppUtil.getApp().getString(R.string.connect_device_error)
                    )
                )
            }

        }
    }

    fun tryToConnect(callback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(TAG, "ble_connect:tryToConnect")
        // With no matched device a scan is started that connects when it finds one; otherwise
        // connect is called at once.
        if (scannedDevice == null) {
            // ScanResultHandler sets gattConnection before it calls done, so ConnectThenCallback
            // can then call connect.
            startScanConnectPair(ConnectThenCallback(callback))
            return
        }
        connect(callback)
    }

    suspend fun stopScanDisconnect() {
        AppLogger.logInfo(TAG, "+stopScanDisconnect")
        // Cleared first so that the state listener does not start a new scan when the connection
        // drops during resetState.
        scanning = false   //停止重搜索
        scannedDevice = null
        try {
            // An exception from stopScan or resetState is only logged, and the rest of resetState
            // does not run.
            scanner?.stopScan(scanCallback)
            gattConnection?.let {
                AppLogger.logInfo(TAG, "poll connect: ${it.isConnected}")
            }
            resetState() // 统一进行重新初始化
            AppLogger.logInfo(TAG, "-stopScanDisconnect connect: ${gattConnection?.isConnected}")
        } catch (e: Exception) {
            AppLogger.logError(TAG, "stopScanDisconnect exception: {${e.message}}")
        }
    }


    // 重置状态
    suspend fun resetState() {
        BleNotifier.updateState(BleState.STANDBY)
        BleNotifier.setRunning(false)

        scannedDevice = null
        pinCode = null
        // Waits until the connect coroutine has stopped before the GATT connection below is closed
        // and dropped.
        connectJob?.cancelAndJoin()

        // 停止之前的广播
        BleAdvertiser.stopAdvertising()

        // 释放通道
        DataProcessor.clearChannel(NoopDoneCallback)
        gattConnection?.let {
            it.close()
        }
        // Set to null so that the next accepted scan result creates a new connection.
        gattConnection = null
    }


    /**
     * Returns true only when an adapter exists and is enabled. When Bluetooth is off, scanner
     * keeps any value set by an earlier call.
     */
    private fun initAdapter(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            AppLogger.logError(TAG, "Bluetooth is not available.")
            return false
        }
        if (bluetoothAdapter.isEnabled) {
            val bleAdapter = BluetoothAdapter.getDefaultAdapter()
            scanner = bleAdapter.bluetoothLeScanner
            return true
        }
        return false
    }

    fun startScanConnectPair(callback: MegaResponseCallback<MegaBleDevice>?) {
        AppLogger.logInfo(TAG, "+scanConnectPair")
        // The key is read once here, and every result of this scan is checked against it.
        val vk = VirtualKeyHolder.currentKey()
        BleNotifier.setScanCallback(callback)
        //步骤0: 检查蓝牙状态
        if (!initAdapter()) {
            // Error 1001054 covers both a missing adapter and Bluetooth being off.
            callback?.done(
                null,
                MegaException(
                    1001054,
                    AppUtil.getApp().getString(R.string.open_bluetooth_retry)
                )
            )
            return
        }

        // Launched so that the suspending stopScanDisconnect can run; this function returns before
        // the scan has started.
        GlobalScope.launch {
            //步骤1: 确保停止上次搜索
            stopScanDisconnect()

            //步骤2: 开始扫描
            val scanFilter = ScanFilter.Builder().build()

            val filters = listOf(scanFilter)
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()

            //步骤3: 设置回调
            scanCallback = ScanCallbackAdapter(ScanResultHandler(vk, callback))
            // scanner is non-null here because initAdapter returned true before the launch.
            scanner!!.startScan(filters, settings, scanCallback!!)

            BleNotifier.updateState(BleState.SCANNING)
            // Set only after the scan has started, which turns on rescanning after a disconnect.
            scanning = true
        }

    }

    /**
     * Passed to clearChannel where its result is not needed.
     */
    object NoopDoneCallback : MegaNormalCallback {
        override fun done(exception: MegaException?) {
        }
    }

    /**
     * Forwards a scan error unchanged. On success it drops the device result and calls connect
     * with the original callback.
     */
    class ConnectThenCallback(private val callback: MegaResponseCallback<MegaBleDevice>?) :
        MegaResponseCallback<MegaBleDevice> {
        override fun done(result: MegaBleDevice?, e: MegaException?) {
            if (e != null) {
                callback?.done(null, e)
            } else {
                connect(callback)
            }
        }
    }

    /**
     * Only onScanResult is overridden and forwarded. Batch results and scan failures go to the
     * base ScanCallback.
     */
    class ScanCallbackAdapter(private val callback: OnScanResultListener) : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            // 调用委托对象的方法
            callback.onScanResult(callbackType, result)
        }
    }


    private class ScanResultHandler(
        private val virtualKey: VirtualKey?,
        private val callback: MegaResponseCallback<MegaBleDevice>?
    ) :
        OnScanResultListener {
        /**
         * A result must pass the name check, the VIN check and the random-code check, in that
         * order, before the device is accepted.
         */
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            AppLogger.logInfo(TAG, "onScanResult: $result")

            if (scannedDevice != null) {
                AppLogger.logInfo(TAG, "device already found, skip this result.")
                return
            }

            //过滤只取HYCAN
            if (null == result.scanRecord || null == result.scanRecord!!.deviceName ||
                !result.scanRecord!!.deviceName!!.contains("DALVIREN")
            ) {
                return
            }

            var data: ByteArray? = null
            // The full raw advertisement bytes are decoded.
            data = result.scanRecord!!.bytes


            val decodedPacket: DecodedPacket = BlePacketCodec.decode(data)

            //比较vin是否一致
            if (!BlePacketCodec.verifyVin(virtualKey?.vin, decodedPacket.checksum)) {
                return
            }
            AppLogger.logInfo(
                TAG,
                "already find target device, vin = " + virtualKey?.vin + " mac= " + result.device.address
            )
            //获取广播的原始数据
            val rawBleData = decodedPacket.payload
            val os = rawBleData

            //校验随机码
            if (!BlePacketCodec.verifyRandomCode(os, virtualKey?.vehicle_seed)) {
                AppLogger.logError(TAG, "RandomCode verify fail")
                return
            }
            AppLogger.logInfo(TAG, "RandomCode verify sucess")

            // Stopping the scan before the device is stored keeps a second device from being
            // accepted.
            scanner!!.stopScan(scanCallback)

            scannedDevice = result.device
            AppLogger.logInfo(TAG, "scannedDevice=" + result.device.address)

            // 设备地址
            val deviceAddress = result.device.address

            val paired: Boolean = BleBondHelper.isBonded(result.device)

            // 根据seed生成pinCode
            // 组合payload生成pinCode
            pinCode = BlePacketCodec.derivePinCode(virtualKey?.vehicle_seed, decodedPacket.payload)

            // Only whether a pin code exists is logged, not its value.
            AppLogger.logInfo(TAG, "pinCode generated: ${pinCode != null}")

            // A null pin code is not submitted.
            pinCode?.let {
                BleNotifier.submitPinCode(it)
            }

            // 标记设备已扫描到
            BleNotifier.updateState(BleState.FIND_DEVICE)

            //创建连接
            gattConnection = GattConnection(HexFormatter.bluetoothDeviceFor(AppUtil.getApp(), scannedDevice!!.address))
            // Watches connection state. On a disconnect it resets everything and, if scanning is
            // still true, scans again with the same callback, so that callback may be called again
            // for a new device.
            GlobalScope.launch {
                gattConnection?.stateChangeChannel?.consumeEach {
                    AppLogger.logInfo(TAG, "connection state changed: ${it.newState}")
                    if (it.newState == BluetoothProfile.STATE_DISCONNECTED) {
                        BleNotifier.updateState(BleState.DISCONNECTED)
                        resetState()
                        if (scanning) {
                            startScanConnectPair(callback)
                        }
                    } else if (it.newState == BluetoothProfile.STATE_CONNECTED) {
                        BleNotifier.updateState(BleState.CONNECTED)
                    }
                }
            }

            BleAutoPairReceiver.setAimedBluetoothDeviceMac(scannedDevice?.address)

            // Called before any GATT connection is made. On the tryToConnect path this is what
            // starts connect.
            callback?.done(MegaBleDevice(deviceAddress, paired, scannedDevice), null)
            val bondState =
            if (scannedDevice?.bondState == BluetoothDevice.BOND_BONDED) "BOND_BONDED" else "BOND_NONE"
            AppLogger.logInfo(TAG, "bondState: $bondState")
        }
    }
}
