/*
 * Turns high-level factory requests into packed command bytes and leaves the actual BLE transfer
 * to the subclass's sendRaw. Each public command goes through FactoryDataPacker.buildCommand and
 * then sendRaw, with the command type's name passed along for logging. User login first packs its
 * fields through a callback before doing the same. The auto-pair flag is in-memory state that no
 * method here sends to the device.
 */
package app.vehicle.ble.control.state

import app.ble.model.BleCommandType
import app.ble.packet.FactoryDataPacker
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback

abstract class BleFactoryTool : BleFactoryApi {

    /**
     * Fixed 10 000 ms limit used for user login and customize-config, and exposed to subclasses
     * through getTimeoutMillis.
     */
    private val timeoutMillis = 10000L
    private val logTag = "BleService_BleFactoryTool"
    /**
     * Backs both the isAutoPair/setAutoPairValue pair and the BleFactoryApi methods, so each pair
     * sees the other's writes.
     */
    private var autoPair: Boolean = false

    fun getTimeoutMillis(): Long {
        return timeoutMillis
    }

    fun isAutoPair(): Boolean {
        return autoPair
    }

    fun setAutoPairValue(value: Boolean) {
        autoPair = value
    }

    // 实现BleFactoryApi的方法
    override fun isAutoPairEnabled(): Boolean {
        return autoPair
    }

    override fun setAutoPair(isAutoPair: Boolean) {
        autoPair = isAutoPair
    }

    /**
     * Subclasses send the packed bytes and report the outcome through callback; cmdType arrives as
     * the enum name string.
     */
    abstract fun sendRaw(
        cmdType: String, cmdData: ByteArray?, timeOut: Long, callback: MegaNormalCallback
    )

    override fun sendCommandWithByte(
        cmdType: BleCommandType,
        extraData: Int,
        timeOut: Long,
        callback: MegaNormalCallback
    ) {
        // toByte keeps only the low 8 bits, so 300 becomes 44 and -1 becomes 0xFF.
        sendCommandByte(cmdType, extraData.toByte(), timeOut, callback)
    }

    override fun sendCommand(
        cmdType: BleCommandType,
        timeOut: Long,
        callback: MegaNormalCallback
    ) {
        sendCommandByte(cmdType, null, timeOut, callback)
    }

    override fun sendUserLogin(phoneNumber: String,
        vehicleType: String,
        phoneBrand: String,
        phoneType: String,
        calibrationByteData: ByteArray,
        callback: MegaNormalCallback) {
        // If packing reports an error, that error is passed to the caller and nothing is sent.
        FactoryDataPacker.packFactoryDataCompact(
            phoneNumber, vehicleType, phoneBrand,
            phoneType, calibrationByteData, object : MegaResponseCallback<ByteArray> {
                override fun done(extraData: ByteArray?, e: MegaException?) {
                    if (e != null) {
                        callback.done(e)
                        return
                    }
                    // Login uses the fixed timeoutMillis because this method takes no timeout of
                    // its own.
                    sendCommandBytes(
                        cmdType = BleCommandType.USER_LOGIN,
                        extraData = extraData!!,
                        timeOut = timeoutMillis,
                        callback = callback
                    )
                }
            })
    }

    override fun setCustomizeConfig(
        welcomeNearBy: Boolean,
        unlockNearBy: Boolean,
        lockWalkAway: Boolean,
        passiveUnlock: Boolean,
        passiveLock: Boolean,
        remindWalkAway: Boolean,
        callback: MegaNormalCallback
    ) {
        // Each enabled switch sets one bit, from welcomeNearBy at bit 0 up to remindWalkAway at
        // bit 5. For example, welcomeNearBy, lockWalkAway and passiveLock give 1 + 4 + 16 = 0x15,
        // and bits 6 and 7 stay clear.
        var b = 0x00
        if (welcomeNearBy) {
            b = b or (1 shl 0)
        }
        if (unlockNearBy) {
            b = b or (1 shl 1)
        }
        if (lockWalkAway) {
            b = b or (1 shl 2)
        }
        if (passiveUnlock) {
            b = b or (1 shl 3)
        }
        if (passiveLock) {
            b = b or (1 shl 4)
        }
        if (remindWalkAway) {
            b = b or (1 shl 5)
        }

        sendCommandByte(BleCommandType.CUSTOMIZE_CONFIG, b.toByte(), timeoutMillis, callback)
    }

    /**
     * This multi-byte variant is used only for the login payload; the single-byte variant below
     * serves all the other commands.
     */
    private fun sendCommandBytes(
        cmdType: BleCommandType,
        extraData: ByteArray,
        timeOut: Long,
        callback: MegaNormalCallback
    ) {
        val cmdData = FactoryDataPacker.buildCommand(cmdType, extraData)
        sendRaw(cmdType.name, cmdData, timeOut, callback)
    }

    private fun sendCommandByte(
        cmdType: BleCommandType,
        extraData: Byte?,
        timeOut: Long,
        callback: MegaNormalCallback
    ) {
        val cmdData = FactoryDataPacker.buildCommand(cmdType, extraData)
        sendRaw(cmdType.name, cmdData, timeOut, callback)
    }

}
