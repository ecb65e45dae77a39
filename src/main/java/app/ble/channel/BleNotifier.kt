/*
 * Keeps one process-wide record of the current Bluetooth state and the callbacks that listen to
 * it. updateState stores the new state and then reports it to every registered state callback.
 * submitPinCode first passes the PIN to BleAutoPairReceiver and then reports it to the PIN
 * callbacks. The predicate methods read the stored state to sort it into phases. scanCallback and
 * dataCallback are single slots that replace each other, while state and PIN listeners are
 * collected in sets.
 */
package app.ble.channel

import app.ble.storage.AppLogger
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.ble.BleState
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleAutoPairReceiver

object BleNotifier {
    val TAG = "BleService_GnBleNotifier"

    /**
     * 是否正在连接蓝牙
     */
    var running = false

    /**
     * 发送扫描更新
     */
    var scanCallback: MegaResponseCallback<MegaBleDevice>? = null

    /**
     * 发送数据——结果回调
     */
    var dataCallback: MegaResponseCallback<ByteArray>? = null

    var state: BleState = BleState.STANDBY

    /**
     * 发送状态-回调
     */
    var stateCallbacks: Set<MegaResponseCallback<BleState>> = HashSet()

    /**
     * 输入pin码回调
     */
    var pinCodeCallbacks: Set<MegaResponseCallback<String>> = HashSet()


    /**
     * 是否处于连接流程中
     */
    fun isInConnectProgress(): Boolean {
        AppLogger.logInfo(TAG, "isInConnectProgress:bleState=$state")
        // The scanning phase is counted here as not part of connecting: SCANNING gives false, but
        // isInProgress gives true. READY and STANDBY give false in both.
        return when (state) {
            BleState.FIND_DEVICE,
            BleState.CONNECTING,
            BleState.CONNECTED,
            BleState.BONDING,
            BleState.BONDED,
            BleState.PROTOCOL_CONNECTING
                -> true

            else -> false
        }
    }

    /**
     * 是否正在进行
     */
    fun isInProgress(): Boolean {
        AppLogger.logInfo(TAG, "isInProgress:bleState=$state")
        return when (state) {
            BleState.SCANNING,
            BleState.CONNECTING,
            BleState.CONNECTED,
            BleState.FIND_DEVICE,
            BleState.BONDING,
            BleState.BONDED,
            BleState.PROTOCOL_CONNECTING
                -> true

            else -> false
        }
    }

    /**
     * 是否握手连接
     */
    fun isProtocolConnecting(): Boolean {
        return state == BleState.PROTOCOL_CONNECTING
    }

    /**
     * 所有信息初始化完毕
     */
    fun isReady(): Boolean {
        return state == BleState.READY
    }


    // 通知扫描回调：蓝牙已断开
    fun notifyDisconnected() {
        // The scan callback gets a null device and the error. If no scanCallback is set, nothing
        // happens.
        scanCallback?.done(
            null, MegaException(
                1001053,
                "蓝牙已断开"
            )
        )
    }


    fun setConnecting(connecting: Boolean) {
        // Only sets the flag. It does not change state, and no callback is notified.
        running = connecting
    }

    // 更新蓝牙状态
    fun updateState(state: BleState) {
        AppLogger.logInfo(TAG, "sendState=${state.description}")
        // The state is stored before the callbacks run, so a callback that reads BleNotifier.state
        // sees the new value.
        this.state = state
        // 同时通知状态
        notifyStateCallbacks(state)
    }

    // ----------------------回调----------------------
    /**
     * 增加状态-回调
     */
    fun addStateCallback(callback: MegaResponseCallback<BleState>) {
        // Builds a new set instead of changing the old one. A callback that is equal to one
        // already registered is kept only once.
        stateCallbacks = stateCallbacks + callback
    }

    /**
     * 通知状态-回调
     */

    private fun notifyStateCallbacks(state: BleState) {
        // The loop runs on the caller's thread over the set as it was when the loop began. A
        // callback added during notification is not called until the next update.
        for (callback in stateCallbacks) {
            callback.done(state, null)
        }
    }

    /**
     * 提交pin码并通知回调
     */
    fun submitPinCode(pinCode: String) {
        // The receiver gets the PIN before any listener is told, so listeners can rely on it being
        // set.
        BleAutoPairReceiver.setCurrentPin(pinCode)
        notifyPinCodeCallbacks(pinCode)
    }

    /**
     * 注册pin码输入回调
     */
    fun addPinCodeCallback(callback: MegaResponseCallback<String>) {
        pinCodeCallbacks = pinCodeCallbacks + callback
    }

    /**
     * 通知pin码输入
     */
    private fun notifyPinCodeCallbacks(pinCode: String) {
        for (callback in pinCodeCallbacks) {
            callback.done(pinCode, null)
        }
    }
}
