/*
 * Sends factory configuration commands over BLE. The public entry points turn boolean flags, one
 * int, or packed vehicle data into an optional payload, which FactoryDataPacker.buildCommand wraps
 * for the given command type. dispatchCommand packetizes the command with SbmProtocol and
 * transmits the first packet through HexFormatter.transmit in a GlobalScope coroutine. The
 * MegaNormalCallback is invoked on the Main dispatcher, with null on success or a MegaException
 * carrying the result's code and message on failure.
 */
package app.ble

import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import app.ble.model.BleCommandType
import app.ble.model.ResultData
import app.ble.packet.FactoryDataPacker
import app.ble.protocol.SbmProtocol
import app.ble.storage.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Deprecated("已废弃")
object BleFactoryTool {
    /**
     * Prefix for every log line this object writes.
     */
    val tag: String = "BleService_BleFactoryTool"
    var isEnabled: Boolean = false

    /**
     * 发送定制配置
     */
    fun sendCustomizeConfig(
        welcomeNearBy: Boolean,
        unlockNearBy: Boolean,
        lockWalkAway: Boolean,
        passiveUnlock: Boolean,
        passiveLock: Boolean,
        remindWalkAway: Boolean,
        callback: MegaNormalCallback
    ) {
        // Each flag sets one bit from bit 0 upward; for example, welcomeNearBy plus passiveUnlock
        // gives 0b1001 = 0x09, and bits 6 and 7 stay zero, so toByte loses nothing.
        var flag: Int = 0x00
        if (welcomeNearBy) {
            flag = flag or (1 shl 0)
        }
        if (unlockNearBy) {
            flag = flag or (1 shl 1)
        }
        if (lockWalkAway) {
            flag = flag or (1 shl 2)
        }
        if (passiveUnlock) {
            flag = flag or (1 shl 3)
        }
        if (passiveLock) {
            flag = flag or (1 shl 4)
        }
        if (remindWalkAway) {
            flag = flag or (1 shl 5)
        }
        sendCommandByte(BleCommandType.CUSTOMIZE_CONFIG, flag.toByte(), callback)
    }

    /**
     * 发送车辆信息
     */
    fun sendVehicleInfo(
        phoneNumber: String,
        vehicleType: String,
        phoneBrand: String,
        phoneType: String,
        calibrationByteData: ByteArray,
        callback: MegaNormalCallback
    ) {
        // Packing reports through a callback; a packing error goes straight to the caller with
        // nothing sent, otherwise the packed bytes become the USER_LOGIN payload.
        FactoryDataPacker.packFactoryData(
            phoneNumber,
            vehicleType,
            phoneBrand,
            phoneType,
            calibrationByteData,
            object : MegaResponseCallback<ByteArray> {
                override fun done(result: ByteArray, e: MegaException?) {
                    if (e != null) {
                        callback.done(e)
                    } else {
                        sendCommandBytes(BleCommandType.USER_LOGIN, result, callback)
                    }
                }
            }
        )
    }

    fun sendCommand(cmdType: BleCommandType, callback: MegaNormalCallback) {
        sendCommandByte(cmdType, null, callback)
    }

    fun sendCommandWithData(cmdType: BleCommandType, extraData: Int, callback: MegaNormalCallback) {
        // toByte keeps only the low 8 bits, so 300 (0x12C) is sent as 44 (0x2C).
        sendCommandByte(cmdType, extraData.toByte(), callback)
    }

    private fun sendCommandBytes(
        cmdType: BleCommandType,
        extraData: ByteArray?,
        callback: MegaNormalCallback
    ) {
        val cmdData: ByteArray? = FactoryDataPacker.buildCommand(cmdType, extraData)
        dispatchCommand(cmdType.name, cmdData, callback)
    }

    private fun sendCommandByte(
        cmdType: BleCommandType,
        extraData: Byte?,
        callback: MegaNormalCallback
    ) {
        val cmdData: ByteArray? = FactoryDataPacker.buildCommand(cmdType, extraData)
        dispatchCommand(cmdType.name, cmdData, callback)
    }

    private fun dispatchCommand(cmdType: String, cmdData: ByteArray?, callback: MegaNormalCallback) {
        // The return exits dispatchCommand, so a null command fails with code 1001008
        // synchronously on the caller's thread, not on Main.
        val data: ByteArray = cmdData ?: let {
            callback.done(MegaException(1001008, "工厂配置参数错误"))
            return
        }
        val dataList: MutableList<ByteArray> = mutableListOf()
        dataList.add(data)
        // A single payload is packetized, and only commandList[0] is transmitted.
        val commandList = SbmProtocol.packetize(22.toByte(), dataList)
        GlobalScope.launch {
            AppLogger.logInfo(tag, "config_sbm_$cmdType start")
            val commandData: ByteArray = commandList[0]
            val resultData: ResultData<ByteArray?> = HexFormatter.transmit(commandData)
            // The result is posted to the Main dispatcher so the callback runs there on both
            // outcomes.
            GlobalScope.launch(Dispatchers.Main) {
                if (resultData.isSuccess) {
                    AppLogger.logInfo(tag, "config_sbm_$cmdType success")
                    callback.done(null)
                } else {
                    AppLogger.logError(
                        tag,
                        "config_sbm_$cmdType failed resultData=${resultData.toString()}"
                    )
                    callback.done(MegaException(resultData.code, resultData.message))
                }
            }
        }
    }
}
