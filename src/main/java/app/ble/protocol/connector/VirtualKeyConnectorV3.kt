/*
 * Verifies a virtual key over the V3 protocol as a suspend function. It sends the key once with
 * TYPE_1. If that result is an error carrying one of four listed codes, it sends the key a second
 * time with a packet type picked by the code. The retry uses the timestamp held in the failed
 * result rather than the caller's timeStamp. Any other error is returned as is, and a failed retry
 * is only logged before its result is returned.
 */
package app.ble.protocol.connector

import app.ble.constants.BleConstants
import app.ble.model.BleResult
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.Timestamp
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * V3协议虚拟钥连接器（挂起函数实现）
 */
class VirtualKeyConnectorV3 : BaseTgwProtocolLogic() {
    
    private val logTag = "BleService_VirtualKeyConnectorV3"
    
    override fun getProtocolVersion() = ProtocolVersion.V3
    override suspend fun verifyVirtualKey(virtualKey: VirtualKey, timeStamp: Long): BleResult<Timestamp> {
        var firstTimeData =
            sendVirtualKey(virtualKey, timeStamp, PacketType.TYPE_1, BleConstants.currentState)

        if (BleCallbackHelper.isResultError(firstTimeData)) {
            AppLogger.logError(
                logTag,
                "verify_virtual_key_first_time_failed:$firstTimeData"
            )
            // 首次验证失败时，按错误码换用对应的钥匙类型重新验证一次
            val secondTimeData: BleResult<Timestamp>
            // Codes 900100111, 900100112 and 900100115 retry with TYPE_3, while 900100114 retries
            // with TYPE_1, the same type as the first attempt. Each retry branch expects the
            // failed result to carry data, since data!! throws on null.
            when (firstTimeData.code) {
                900100111 -> {
                    secondTimeData = sendVirtualKey(
                        virtualKey, firstTimeData.data!!.timeStamp,
                        PacketType.TYPE_3, BleConstants.currentState
                    )
                }
                900100112 -> {
                    secondTimeData = sendVirtualKey(
                        virtualKey, firstTimeData.data!!.timeStamp,
                        PacketType.TYPE_3, BleConstants.currentState
                    )
                }

                900100114 -> {
                    secondTimeData = sendVirtualKey(
                        virtualKey, firstTimeData.data!!.timeStamp,
                        PacketType.TYPE_1, BleConstants.currentState
                    )
                }

                900100115 -> {
                    secondTimeData = sendVirtualKey(
                        virtualKey, firstTimeData.data!!.timeStamp,
                        PacketType.TYPE_3, BleConstants.currentState
                    )
                }

                else -> return firstTimeData
            }
            // The retry's result replaces the first one, so whether it succeeds or fails, it is
            // what the method returns.
            firstTimeData = secondTimeData
            if (BleCallbackHelper.isResultError(secondTimeData)) {
                AppLogger.logError(
                    logTag,
                    "verify_virtual_key_second_time_failed:$secondTimeData"
                )
            }
        }

        return firstTimeData
    }

}
