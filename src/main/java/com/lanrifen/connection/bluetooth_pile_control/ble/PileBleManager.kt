/*
 * Connects the phone to a charging pile over Bluetooth LE through the FastBle library and carries
 * the link until the pile confirms it is bound to this phone. connect uses one of three routes: it
 * reuses a live connection, connects directly to a bonded device, or scans by service UUID and
 * name. Each route ends in connectSuccess, which re-subscribes to the read characteristic and
 * raises the MTU. It then either finishes at once or sends AskPhoneMessage and starts a 20 s
 * timeout. The pile's answer arrives through handle8114, which either finishes or calls rePair;
 * the bond result comes back through the broadcast receiver. The shared state (gatts,
 * connectFinish, isPaie, connectDeviceName, curBondDeviceName) ties these asynchronous callbacks
 * together.
 */
package com.lanrifen.connection.bluetooth_pile_control.ble

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.ByteTools
import com.lanrifen.connection.bluetooth_pile_control.basics.IPileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.PileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.to16
import com.lanrifen.connection.bluetooth_pile_control.basics.request.AskPhoneMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.request.WritePhoneDataMessage
import com.lanrifen.connection.bluetooth_pile_control.codec.PileMessageAdapter
import com.lanrifen.connection.bluetooth_pile_control.codec.pairCode
import com.lanrifen.connection.bluetooth_pile_control.helper.BleMacLocalHelper
import com.lanrifen.connection.bluetooth_pile_control.listener.PileConnectListener
import com.lanrifen.connection.bluetooth_pile_control.listener.PileResponseListener
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Bluetooth lint permission checks are suppressed for the whole class, so callers must have the
 * runtime Bluetooth permissions granted before calling connect, write or pairing code.
 */
@SuppressLint("MissingPermission")
class PileBleManager private constructor(app: Application) {
    internal val TAG = "PileBleManager"
    /**
     * This UUID is used only as the scan filter; the three string UUIDs below address the service
     * and characteristics used by write and addNotify.
     */
    private val SCAN_SERVICE_UUID = UUID.fromString("0000fb4e-0000-1000-8000-00805f9b34fb")
    private val PILE_SERVICE_UUID = "1f6ae6ae-fb4e-4cda-a00c-37172f359c10"
    private val PILE_WRITE_UUID = "725ecd2c-b825-4098-a515-4f21edbdd55c"
    private val PILE_READ_UUID = "e72daf2c-0c5d-4c44-ab7c-8fa473277f65"

    /**
     * Maps a device name to its FastBle handle. A disconnect stores null instead of removing the
     * key, so every lookup treats null the same as a missing entry.
     */
    private val gatts = HashMap<String, BleDevice?>()
    /**
     * Runs on the main looper, so the delayed pairing in maybePaie and the connect-timeout
     * runnable both execute on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    internal var responseListener: PileResponseListener? = null
    private var connectListener: PileConnectListener? = null

    internal val adapter = PileMessageAdapter()

    /**
     * This number is compared against the pile's reply in handle8114 and written to the pile after
     * a successful bond.
     */
    var phone = ""       //  用户手机号

    /**
     * Set by rePair. The bond receiver ignores bond events whose device name differs from this
     * value.
     */
    internal var curBondDeviceName = "" //当前正在配对的设备名

    companion object {
        private lateinit var instance: PileBleManager
        /**
         * The first call must pass app; otherwise reading the lateinit instance throws
         * UninitializedPropertyAccessException. Any app passed after the instance exists is
         * ignored.
         */
        fun getInstance(app: Application? = null): PileBleManager {
            if (app != null) {
                if (!this::instance.isInitialized) {
                    instance = PileBleManager(app)
                }
            }
            return instance
        }
    }

    /**
     * Holds the name from the latest connect call. The timeout runnable and handle8114 use it, so
     * they always refer to the most recent attempt.
     */
    private var connectDeviceName = ""

    fun connect(deviceName: String, mac: String? = null) {
        CommonSimpleLog.i(TAG, "connect: start:$deviceName,$mac", "flyme")
        // Fast path: this needs both a non-null handle in gatts and a device with the same name
        // still listed as connected by FastBle. It then reports connected without running any
        // setup.
        val gatt = gatts[deviceName]
        if (gatt != null) {
            val deviceList = BleManager.getInstance().allConnectedDevice
            val deviceEntity = deviceList.lastOrNull {
                it.name == deviceName
            }
            if (deviceEntity != null) {
                connectListener?.onConnected(deviceName)
                return
            }
        }
        // Per-attempt flags are reset so a finished earlier session or a stale pairing flag cannot
        // affect this attempt.
        connectFinish = false
        isPaie = false
        connectDeviceName = deviceName
        connectListener?.connecting(deviceName)

        // A device already connected with the same mac skips connecting and goes straight to setup
        // with hasPair false, so the phone query is sent.
        val deviceList = BleManager.getInstance().allConnectedDevice
        val lastConnectDevice = deviceList.lastOrNull {
            it.mac == mac
        }
        if (lastConnectDevice != null) {//有正在连接的设备
            connectSuccess(deviceName, lastConnectDevice, false)
            return
        }
        // These are bonded devices known to the system, matched by name or by address. A match is
        // connected by address without scanning.
        val bondedDevices = BleManager.getInstance().bluetoothAdapter.bondedDevices
        val bondDevice =
            bondedDevices?.firstOrNull { it.name == deviceName || it.address == mac }
        if (bondDevice != null) {  //已配对
            BleManager.getInstance().connect(bondDevice.address, object : BleGattCallback() {
                override fun onStartConnect() {
                    CommonSimpleLog.i(TAG, "onStartConnect: ", "flyme")
                    connectListener?.connecting(deviceName)
                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    CommonSimpleLog.e(TAG, "onConnectFail: ${exception?.description}", "flyme")
                    connectListener?.onConnectFailed(deviceName, exception?.description)
                }

                override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                    // The handle is stored so that write and addNotify can find it. Setup then
                    // runs with hasPair false, so the pile is asked which phone it is bound to.
                    gatts[bleDevice.name] = bleDevice
                    connectSuccess(deviceName, bleDevice, false)
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // Clears the stored handle and cancels any pending timeout, so a dropped link
                    // is not also reported later as a timeout.
                    connectListener?.onDisconnected(deviceName)
                    gatts[deviceName] = null
                    handler.removeCallbacks(checkConnectTimeOutRunnable)
                }
            })
        } else {  //扫描后连接
            // Scans only for devices advertising SCAN_SERVICE_UUID with the given name, and stops
            // after 10000 ms.
            val scanRuleConfig = BleScanRuleConfig.Builder()
                .setServiceUuids(
                    arrayOf(
                        SCAN_SERVICE_UUID
                    )
                )
                .setDeviceName(true, deviceName)
                .setAutoConnect(true)
                .setScanTimeOut(10000)
                .build()
            BleManager.getInstance().initScanRule(scanRuleConfig)
            BleManager.getInstance()
                .scanAndConnect(object : BleScanAndConnectCallback() {
                    override fun onScanFinished(scanResult: BleDevice?) {
                        // A null result means no matching pile was found before the scan timed
                        // out.
                        if (scanResult == null) {
                            connectListener?.onConnectFailed(deviceName, "未找到蓝牙桩")
                        }
                        CommonSimpleLog.i(
                            TAG,
                            "onScanFinished: ${scanResult?.device?.name},${scanResult?.device?.address}",
                            "flyme"
                        )
                    }

                    override fun onStartConnect() {
                        CommonSimpleLog.i(TAG, "onStartConnect: ~~~~~~~", "flyme")
                        connectListener?.connecting(deviceName)
                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        CommonSimpleLog.e(
                            TAG,
                            "onConnectFail: ${bleDevice?.device?.name}" + ":(${exception?.code})${exception?.description}",
                            "flyme"
                        )
                        connectListener?.onConnectFailed(
                            bleDevice?.name ?: "",
                            exception?.description ?: ""
                        )
                    }

                    override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                        // After a scan-and-connect, maybePaie decides whether pairing is still
                        // needed.
                        maybePaie(bleDevice)
                    }

                    override fun onScanning(bleDevice: BleDevice) {
                        CommonSimpleLog.i(TAG, "onScanning: ${bleDevice.device?.name}", "flyme")
                    }

                    override fun onScanStarted(success: Boolean) {
                        CommonSimpleLog.i(TAG, "onScanStarted: ", "flyme")
                    }

                    override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice,
                        gatt: BluetoothGatt?,
                        status: Int
                    ) {
                        // This branch clears the entry under the device's own name, whereas the
                        // bonded-path callback uses the requested deviceName.
                        connectListener?.onDisconnected(device.name)
                        gatts[device.name] = null
                        handler.removeCallbacks(checkConnectTimeOutRunnable)
                        CommonSimpleLog.i(
                            TAG,
                            "onDisConnected: ${device.device?.name}:$status",
                            "flyme"
                        )
                    }
                })
        }
    }

    /**
     * Stores the handle first so later lookups by name succeed. An already bonded device goes
     * straight to setup with hasPair true and skips the phone query. Otherwise rePair runs after
     * 800 ms.
     */
    private fun maybePaie(bleDevice: BleDevice) {
        gatts[bleDevice.name] = bleDevice
        if (bleDevice.device.bondState == BluetoothDevice.BOND_BONDED) {
            CommonSimpleLog.i(TAG, "maybePaie: 已配对", "flyme")
            connectSuccess(bleDevice.device.name, bleDevice, true)
        } else {
            handler.postDelayed({
                CommonSimpleLog.i(TAG, "maybePaie: 发起配对", "flyme")
                rePair(bleDevice)
            }, 800)
        }
    }

    /**
     * Suspends until FastBle reports either success or failure for the requested MTU, 256 by
     * default. connectSuccess only logs the result, so a failure here does not stop the
     * connection.
     */
    private suspend fun setMtu(device: BleDevice, mtu: Int = 256): Boolean {
        return suspendCoroutine {
            CommonSimpleLog.i(TAG, "设置mtu", "flyme")
            BleManager.getInstance().setMtu(device, mtu, object : BleMtuChangedCallback() {
                // A continuation may be resumed only once; a second resume throws
                // IllegalStateException, so only the first callback resumes it.
                private var hasCallResume = false

                override fun onSetMTUFailure(exception: BleException?) {
                    CommonSimpleLog.e(
                        TAG,
                        "onSetMTUFailure: MTU设置失败:$exception",
                        "flyme"
                    )
                    if (!hasCallResume) {
                        hasCallResume = true
                        it.resume(false)
                    }
                }

                override fun onMtuChanged(mtu: Int) { // mtu - 最新的最大传输单位值
                    CommonSimpleLog.i(TAG, "onMtuChanged: MTU设置成功", "flyme")
                    if (!hasCallResume) {
                        hasCallResume = true
                        it.resume(true)
                    }
                }

            })
        }
    }

    /**
     * Runs the post-connect sequence in a coroutine: unsubscribe, wait 2000 ms, subscribe, wait
     * 1000 ms, set MTU. With hasPair it finishes right there; otherwise it waits 500 ms, sends
     * AskPhoneMessage and arms the timeout. Each failing step reports onConnectFailed and stops.
     */
    private fun connectSuccess(
        deviceName: String,
        bleDevice: BleDevice,
        hasPair: Boolean = false
    ) {
        CommonSimpleLog.i(TAG, "连接完成: ~~~", "flyme")
        connectListener?.connecting(deviceName)
        dalvirenLaunch(MainScope(), {

            // Drops any earlier subscription on the read characteristic, ignoring the result, so
            // the addNotify below starts from an unsubscribed state.
            remoteNotify(deviceName)
            delay(2000)

            val listenSuccess = addNotify(deviceName) {
                // Decode errors are caught and logged as hex, so one malformed packet does not
                // throw into the FastBle notification callback.
                try {
                    responseListener?.receiveResponse(adapter.decode(it))
                } catch (e: Exception) {
                    CommonSimpleLog.ke(TAG, "桩数据,解码异常:${to16(it)}", "flyme", e)
                }
            }
            // Without a subscription, replies could not be received, so nothing further is
            // written.
            if (!listenSuccess) {
                connectListener?.onConnectFailed(deviceName, "订阅失败")
                CommonSimpleLog.e(TAG, "订阅失败", "flyme")
                return@dalvirenLaunch
            }
            delay(1000)
            val mtuRes = setMtu(bleDevice)
            if (mtuRes) {
                CommonSimpleLog.e(TAG, "MTU 设置成功", "flyme")
            } else {
                CommonSimpleLog.e(TAG, "MTU 设置失败", "flyme")
            }
            // The paired paths finish without checking which phone the pile is bound to.
            if (hasPair) {
                connectFinish(deviceName, bleDevice)
                return@dalvirenLaunch
            }
            delay(500)

            // Cancels any earlier pending timeout so at most one is ever queued.
            handler.removeCallbacks(checkConnectTimeOutRunnable)

            val result = write(deviceName, AskPhoneMessage())
            CommonSimpleLog.i(TAG, "connectSuccess: 查询桩绑定手机号:$result", "flyme")
            if (!result) {
                connectListener?.onConnectFailed(deviceName, "查询手机号失败")
                return@dalvirenLaunch
            }
            // The timeout is armed only after the query has been written. handle8114, rePair or a
            // disconnect cancels it.
            handler.postDelayed(checkConnectTimeOutRunnable, BLE_CONNECT_TIMEOUT)
        }, {
            // The second block receives the thrown error (it calls printStackTrace) and reports
            // the whole attempt as failed.
            it.printStackTrace()
            connectListener?.onConnectFailed(deviceName, "连接失败")
            CommonSimpleLog.e(TAG, "配置失败", "flyme")
            false
        })
    }

    /**
     * Becomes true once the session is accepted, which turns an already queued timeout into a
     * no-op.
     */
    private var connectFinish = false
    private fun connectFinish(deviceName: String, bleDevice: BleDevice) {
        connectListener?.onConnected(deviceName)
        connectFinish = true
        isPaie = false

        // A valid name starts with "CL" and has exactly 15 characters. A name that fails this
        // check is only logged; the device has already been reported as connected.
        if (!bleDevice.name.startsWith("CL") || bleDevice.name.length != 15) {
            CommonSimpleLog.e(TAG, "connectSuccess: 设备名不合法:$deviceName", "flyme")
        } else {
            try {
                // Removes the first three characters and keeps the last 12, parsed as hex. If the
                // parse gives one byte per digit pair, "0102030405AB" becomes 01 02 03 04 05 AB
                // and is stored reversed as AB 05 04 03 02 01. Only a 6-byte result is passed on.
                val rtu = bleDevice.name.substring(3)

                val rtua = ByteTools.hexStringToBytes(rtu).reversedArray()
                if (rtua.size != 6) {
                    CommonSimpleLog.e(TAG, "connectSuccess: 设备名不合法:$deviceName ,长度异常", "flyme")
                } else {
                    IPileMessage.updateDefaultRtua(rtua)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CommonSimpleLog.e(TAG, "connectSuccess: 设备名不合法${e.message}", "flyme")
            }
        }
    }

    /**
     * Listens to system bond-state broadcasts and completes or fails the pairing started by
     * rePair.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED != action) {
                return
            }
            val bondDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (bondDevice?.name != curBondDeviceName) {
                return
            }
            // A missing extra yields Int.MIN_VALUE, which matches no branch, so the event is
            // ignored.
            val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)
            when (state) {
                BluetoothDevice.BOND_BONDING -> {
                }
                BluetoothDevice.BOND_BONDED -> {
                    // Clears the pairing flag, stores the mac, reports success, schedules the
                    // phone write and restarts setup as an already paired device.
                    isPaie = false

                    BleMacLocalHelper.saveMac(
                        curBondDeviceName,
                        gatts[curBondDeviceName]?.mac ?: ""
                    )
                    connectListener?.pariSuccess(curBondDeviceName, gatts[curBondDeviceName]?.mac ?: "")
                    // The 5000 ms delay is longer than the 3000 ms of fixed delays in
                    // connectSuccess, so the phone is written after the re-subscription. The
                    // result of the write is ignored.
                    MainScope().launch {
                        delay(5000)
                        CommonSimpleLog.i(TAG, "写入手机号", "flyme")
                        write(curBondDeviceName, WritePhoneDataMessage(phone))
                    }
                    // Without a stored handle for the name, no setup runs after bonding.
                    gatts[curBondDeviceName]?.let {
                        connectSuccess(curBondDeviceName, it, true)
                    }
                }
                BluetoothDevice.BOND_NONE -> {
                    isPaie = false
                    val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Int.MIN_VALUE)
                    // Only a BONDING to NONE change counts as a failed pairing. Removing an
                    // existing bond, as rePair does, goes from BONDED to NONE and is not reported.
                    if (prevState == BluetoothDevice.BOND_BONDING) {
                        connectListener?.onConnectFailed(curBondDeviceName, "配对失败")
                    }
                }
            }
        }
    }
    private val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

    init {
        // Configures the shared FastBle instance: logging on, one reconnect after 5000 ms, a 20
        // split-write setting, a 10000 ms connect timeout and a 5000 ms operation timeout.
        BleManager.getInstance().init(app)
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(10000)
            .operateTimeout = 5000
        // Registered on the Application context, so bond events are received for as long as the
        // process runs.
        app.registerReceiver(receiver, filter)
    }

    /**
     * Returns false without writing when no handle is stored for the name. Otherwise it encodes
     * the message with adapter and suspends until FastBle reports the outcome.
     */
    internal suspend fun write(deviceName: String, message: PileMessage): Boolean {
        return gatts.get(deviceName)?.let { gatt ->
            val bytes = adapter.encode(message)
            CommonSimpleLog.i(
                TAG,
                "real write(${message.javaClass.simpleName},$message): ${to16(bytes)}(${bytes.size})",
                "flyme"
            )
            return suspendCoroutine {
                BleManager.getInstance().write(gatt, PILE_SERVICE_UUID, PILE_WRITE_UUID,
                    bytes,
                    false, object : BleWriteCallback() {
                        private var hasCallResume = false
                        override fun onWriteSuccess(
                            current: Int,
                            total: Int,
                            justWrite: ByteArray
                        ) {
                            CommonSimpleLog.i(TAG, "onWriteSuccess: $current,$total", "flyme")
                            // Success is reported per sent piece, and the coroutine resumes with
                            // true only when current reaches total.
                            if (current == total) {
                                if (!hasCallResume) {
                                    hasCallResume = true
                                    it.resume(true)
                                }
                            }
                        }

                        override fun onWriteFailure(exception: BleException) {
                            CommonSimpleLog.e(
                                TAG,
                                "onWriteFailure: ${exception.description} (${exception.code})",
                                "flyme"
                            )
                            if (!hasCallResume) {
                                hasCallResume = true
                                it.resume(false)
                            }
                        }
                    }
                )
            }
        } ?: false
    }

    /**
     * Returns true once the subscription succeeds. After that, callback runs for every
     * notification on the read characteristic until it is unsubscribed.
     */
    suspend fun addNotify(
        deviceName: String,
        callback: ((ByteArray) -> Unit)
    ): Boolean {
        return gatts.get(deviceName)?.let { gatt ->
            return suspendCoroutine {
                CommonSimpleLog.w(TAG, "addNotify: 添加蓝牙监听", "flyme")
                BleManager.getInstance().notify(gatt,
                    PILE_SERVICE_UUID,
                    PILE_READ_UUID,
                    false, object : BleNotifyCallback() {
                        private var hasCallResume = false
                        override fun onNotifySuccess() {
                            CommonSimpleLog.w(TAG, "onNotifySuccess: ", "flyme")
                            if (!hasCallResume) {
                                hasCallResume = true
                                it.resume(true)
                            }
                        }

                        override fun onNotifyFailure(exception: BleException) {
                            CommonSimpleLog.e(
                                TAG,
                                "onNotifyFailure: ${exception.description} (${exception.code})",
                                "flyme"
                            )
                            if (!hasCallResume) {
                                hasCallResume = true
                                it.resume(false)
                            }
                        }

                        override fun onCharacteristicChanged(data: ByteArray) {
                            callback(data)
                            CommonSimpleLog.i(TAG, "receive " + to16(data), "flyme")
                        }
                    })
            }
        } ?: false
    }

    /**
     * Returns the FastBle stopNotify result, or false when no handle is stored for the name.
     */
    internal fun remoteNotify(deviceName: String): Boolean {
        gatts.get(deviceName)?.let { gatt ->
            CommonSimpleLog.w(TAG, "removeNotify", "flyme")
            return BleManager.getInstance().stopNotify(gatt, PILE_SERVICE_UUID, PILE_READ_UUID)
        }
        return false
    }

    internal fun regConnectListener(listener: PileConnectListener) {
        this.connectListener = listener
    }

    internal fun regResponseListener(listener: PileResponseListener) {
        this.responseListener = listener
    }

    /**
     * Asks FastBle to disconnect. The onDisConnected callbacks then clear the gatts entry and
     * cancel the timeout.
     */
    internal fun disConnect(deviceName: String) {
        gatts.get(deviceName)?.let { gatt ->
            BleManager.getInstance().disconnect(gatt)
        }
    }

    internal fun disConnectAll() {
        // Keys with null handles are visited too; disConnect simply skips them.
        gatts.keys.forEach {
            disConnect(it)
        }
    }

    /**
     * 20000 ms between sending the phone query and giving up on a reply.
     */
    private val BLE_CONNECT_TIMEOUT = 1000 * 20L
    /**
     * Fires only if no accepted session was reached in time, and reports failure under the latest
     * connectDeviceName.
     */
    private val checkConnectTimeOutRunnable = Runnable {
        if (connectFinish) {
            return@Runnable
        }
        CommonSimpleLog.e(TAG, "超时: 无数据回应", "flyme")
        connectListener?.onConnectFailed(connectDeviceName, "超时,未回应")
    }

    /**
     * Handles the pile's answer to the phone query. It cancels the timeout, then either finishes
     * the session or restarts pairing for the device of the latest connect call.
     */
    fun handle8114(msg: String) {
        handler.removeCallbacks(checkConnectTimeOutRunnable)
        CommonSimpleLog.e(TAG, "handle8114: $msg", "flyme")
        val gatt = gatts[connectDeviceName]
        // Accepted when the reply starts with the stored phone followed by "A". With phone "123",
        // "123A..." finishes; "124A..." or "123B..." leads to rePair.
        if (msg.startsWith("${phone}A")) {
            connectListener?.onConnected(connectDeviceName)
            connectFinish(connectDeviceName, gatt!!)
        } else {
            rePair(gatt!!)
        }
    }

    /**
     * Drops the existing bond, obtains the pair code, reports it, and starts a new bond after 800
     * ms. The bond outcome arrives later in the broadcast receiver.
     */
    private fun rePair(device: BleDevice) {
        handler.removeCallbacks(checkConnectTimeOutRunnable)
        // isPaie blocks a second pairing while one is in progress, for example when maybePaie and
        // handle8114 both request it.
        if (isPaie) {
            CommonSimpleLog.i(TAG, "配对中,稍后", "flyme")
            return
        }
        isPaie = true
        // removeBond is not public Android API, so it is looked up and invoked by reflection. Its
        // result is only logged.
        val m = device.device?.javaClass?.getMethod("removeBond")
        val removeBondResult = m?.invoke(device.device)
        val pairCode = device.pairCode()
        // An empty code or "0" aborts the pairing and clears isPaie, so a later attempt can start
        // a new pairing.
        if (TextUtils.isEmpty(pairCode) || pairCode == "0") {
            isPaie = false
            CommonSimpleLog.i(TAG, "rePair: 异常,$pairCode", "flyme")
            connectListener?.onConnectFailed(device.name, "配对码异常")
            return
        }
        CommonSimpleLog.i(TAG, "removeBond: $removeBondResult,配对码:$pairCode", "flyme")
        connectListener?.pariCode(device.name, pairCode)
        // Must be set before createBond, because the receiver ignores bond events for any other
        // name.
        curBondDeviceName = device.name
        MainScope().launch {
            delay(800)
            CommonSimpleLog.i(TAG, "maybePaie: 发起配对", "flyme")
            device.device.createBond()
        }
    }

    /**
     * Set by rePair. It is cleared by the receiver on BONDED or NONE, by connect, by
     * connectFinish, or when the pair code is invalid.
     */
    private var isPaie = false
}
