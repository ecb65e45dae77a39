/*
 * Manages a single BLE connection to the vehicle, shared app-wide, with a virtual key as the
 * connection credential. connect either fetches the key from the cloud or reuses one stored by
 * useLocalVirtualKey, then hands it to scanAndConnect. scanAndConnect checks the key and the
 * Bluetooth adapter, skips work when the same vin is already ready or in progress, records scanVin
 * and starts BleScanConnectPair. The three fields are shared state read across these calls.
 * disconnect clears scanVin so that a later scanAndConnect for the same vin is allowed again.
 */
package app.ble

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import app.ble.channel.BleNotifier
import app.ble.storage.AppLogger
import app.sdk2.VehiclePrefs
import app.util.JsonUtils2
import app.vehicle.MegaVehicleManagerImpl
import app.virtualkey.VirtualKeyManager
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.BaseMegaVehicleManager
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo
import com.pribenia.megasdk.entity.http.response.UserInfo
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleStatusReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Deprecated("已废弃")
object BleService2 {
    const val TAG = "BleService_GnBleService"

    /**
     * 正在扫描的Vin
     * 1. 断开时置空
     * 2. 发起扫描时就确定扫除的vin
     */
    var scanVin: String? = null
    /**
     * 车控BLE秘钥，存放的用于发起扫描的通讯信息
     */
    var virtualKey: VirtualKey? = null
    /**
     * Starts true, so connect fetches the key from the cloud. useLocalVirtualKey turns it false,
     * after which connect reuses the stored virtualKey without a fetch.
     */
    var cloudKeyEnabled: Boolean = true

    /**
     * A null callback is ignored rather than registered, and the same rule holds in
     * addBleStateListener.
     */
    fun addPinCodeListener(pinCodeCallback: MegaResponseCallback<String>?) {
        if (pinCodeCallback == null) return
        BleNotifier.addPinCodeCallback(pinCodeCallback)
    }

    /**
     * 获取虚拟钥匙后发起扫描和连接
     * 使用云端钥匙时先从云端获取虚拟钥匙，否则使用本地设置的虚拟钥匙
     */
    fun connect(connectCallback: MegaResponseCallback<MegaBleDevice?>?) {
        // On the cloud path the fetched key replaces the stored virtualKey before scanning. A
        // fetch error goes straight to the callback and no scan is started.
        if (cloudKeyEnabled) {
            fetchVirtualKey(object :MegaResponseCallback<VirtualKey?> {
                override fun done(result: VirtualKey?, error: MegaException?) {
                    if (error != null) {
                        connectCallback?.done(null, error)
                        return
                    }
                    virtualKey = result
                    scanAndConnect(virtualKey, connectCallback)
                }
            })
        } else {
            scanAndConnect(virtualKey, connectCallback)
        }
    }

    fun addBleStateListener(bleStateCallback: MegaResponseCallback<BleState?>?) {
        if (bleStateCallback == null) return
        BleNotifier.addStateCallback(bleStateCallback)
    }


    /**
     * 获取虚拟秘钥钥匙，也就是连接所需的数据
     * @param callback MegaResponseCallback<VirtualKey?>
     */
    fun fetchVirtualKey(callback: MegaResponseCallback<VirtualKey?>?) {
        val vehicleId = VehiclePrefs.getCurrentVehicleId()
        val userId: String? = UserInfo.getInstance().userId
        val vehicleManager: BaseMegaVehicleManager = MegaVehicleManagerImpl.getInstance()
        val vehicleInfo: MegaVehicleInfo? = vehicleManager.currentVehicleInfo
        // With no current vehicle info, an empty authId is passed to the key request instead of
        // null.
        val authId: String? =
            if (vehicleInfo == null) "" else vehicleInfo.authId
        VirtualKeyManager.getInstance()
            .getVirtualKey3(userId, vehicleId, authId, callback)
    }
    /**
     * 查询当前连接的状态，决定是否启动蓝牙扫描，如果是已经ready or 正在连接时，不启动扫描
     */
    fun scanAndConnect(
        result: VirtualKey?,
        callback: MegaResponseCallback<MegaBleDevice?>?
    ) {
        AppLogger.logInfo(TAG, "try_to_scan_device")
        // 1. 获取bleKey信息
        if (result == null) {
            AppLogger.logError(TAG, "virtual_key_to_tgw" + ":is null")
            // Each failure check reports through the callback with its own code: 1001052 for no
            // key, 1001054 for no adapter and 1001053 for Bluetooth turned off.
            callback?.done(null, MegaException(1001052, "无虚拟钥匙"))
            return
        }
        AppLogger.logDebug(TAG, "virtual_key_to_tgw" + ":" + JsonUtils2.toJson(result))
        // 2. 注册蓝牙状态广播
        BleStatusReceiver.register()
        // 3. 检查蓝牙是否可用，是否开启
        val bleAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bleAdapter == null) {
            AppLogger.logError(TAG, "Bluetooth is not available.")
            callback?.done(null, MegaException(1001054, "蓝牙不可用"))
            return
        }
        if (!bleAdapter.isEnabled) {
            AppLogger.logError(TAG, "Bluetooth is not enabled.")
            callback?.done(null, MegaException(1001053, "蓝牙未开启"))
            return
        }
        // 4. 检查是否需要连接
        val vin: String? = virtualKey?.vin
        // The stored key's vin is compared with scanVin. For example, with scanVin "A" and key vin
        // "B" the scan starts. With both equal to "A", a READY or in-progress state returns early
        // without calling the callback.
        if (!TextUtils.equals(vin, scanVin)) {
            // Vin不相同，允许发起新的扫描
        } else if (BleNotifier.isReady()) {
            AppLogger.logError(TAG, "device_already_connected,wont scan again vin= $vin")
            return
        } else if (BleNotifier.isInProgress()) {
            AppLogger.logError(
                TAG,
                "scanning_and_connect_in_progress,wont scan again vin= $vin"
            )
            return
        }
        // 5.开始发起扫描和连接
        scanVin = vin
        AppLogger.logInfo(TAG, "start_scan_device vin= $vin")
        BleScanConnectPair.startScanConnectPair(callback)
    }

    fun useLocalVirtualKey(virtualKey: VirtualKey) {
        cloudKeyEnabled = false
        this.virtualKey = virtualKey
    }

    fun stopScan(connectCallback: MegaResponseCallback<MegaBleDevice?>?) {
        BleScanConnectPair.tryToConnect(connectCallback)
    }
    // 完全停止扫描连接和广播监听
    fun disconnect(callback: MegaNormalCallback?) {
        // scanVin is cleared and the receiver is unregistered at once. The stop runs in a
        // GlobalScope coroutine, so the callback fires only after stopScanDisconnect returns, not
        // before disconnect returns.
        scanVin = null
        BleStatusReceiver.unregister()
        GlobalScope.launch {
            BleScanConnectPair.stopScanDisconnect()
            callback?.done(null)
        }
    }

    /**
     * Returns true only when the stored key's vin equals the argument and the notifier state is
     * READY. A missing key never matches a non-null vin.
     */
    fun isConnectedTo(vin: String): Boolean {
        return TextUtils.equals(virtualKey?.vin, vin)
                && BleState.READY == BleNotifier.getState()
    }
}
