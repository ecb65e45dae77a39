/*
 * Declares the factory operations a BLE factory tool offers: the auto-pair flag, plain commands,
 * commands with one extra value, user login and six customize-config switches, all reporting
 * completion through a MegaNormalCallback.
 */
package app.vehicle.ble.control.state

import app.ble.model.BleCommandType
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback

interface BleFactoryApi {
    // 设置是否自动配对
    fun setAutoPair(isAutoPair: Boolean)

    // 获取是否自动配对
    fun isAutoPairEnabled(): Boolean

    fun sendCommand(cmdType: BleCommandType, timeOut: Long, callback: MegaNormalCallback)

    /**
     * extraData is an Int, but an implementation may keep only one byte of it.
     */
    fun sendCommandWithByte(
        cmdType: BleCommandType,
        extraData: Int,
        timeOut: Long,
        callback: MegaNormalCallback
    )

    fun sendUserLogin(
        phoneNumber: String,
        vehicleType: String,
        phoneBrand: String,
        phoneType: String,
        calibrationByteData: ByteArray,
        callback: MegaNormalCallback
    )

    fun setCustomizeConfig(
        welcomeNearBy: Boolean,
        unlockNearBy: Boolean,
        lockWalkAway: Boolean,
        passiveUnlock: Boolean,
        passiveLock: Boolean,
        remindWalkAway: Boolean,
        callback: MegaNormalCallback
    )
}
