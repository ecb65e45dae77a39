/*
 * Verifies a virtual key under V3 with callbacks. The key is first sent with TYPE_1, and
 * firstTimeCallback either forwards the outcome to the caller or, for four listed error codes,
 * sends the key once more with a packet type picked by the code. The retry's outcome goes through
 * secondTimeCallback, which logs a failure and passes the result on unchanged. Both callbacks are
 * built before the first send, so the chain is complete when it starts.
 */
package app.ble.tgw.protocol

import app.ble.constants.BleConstants
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.Timestamp
import app.ble.storage.AppLogger
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.entity.http.response.response.VirtualKey

/**
 * 基于回调的V3协议实现
 * 
 * 通过MegaResponseCallback异步返回结果；首次验证失败时按错误码重试一次
 */
class CallbackVirtualKeyConnectorV3 : BleTgwProtocolLogic() {
    
    private val logTag = "BleService_VirtualKeyConnectorV3"
    
    override fun getProtocolVersion() = ProtocolVersion.V3
    override fun verifyVirtualKey(
        virtualKey: VirtualKey,
        timeStamp: Long,
        callback: MegaResponseCallback<Timestamp>
    ) {
        val secondTimeCallback = object : MegaResponseCallback<Timestamp> {
            override fun done(h: Timestamp?, e: MegaException?) {
                if (e != null) {
                    AppLogger.logError(
                        logTag,
                        "verify_virtual_key_second_time_failed:$e"
                    )
                }
                callback.done(h, e)
            }
        }
        val firstTimeCallback = object : MegaResponseCallback<Timestamp> {
            override fun done(h: Timestamp?, e: MegaException?) {
                if (e != null) {
                    AppLogger.logError(
                        logTag,
                        "verify_virtual_key_first_time_failed:${e.toString()}"
                    )
                    // Code 1001068 and every unlisted code end verification with the first error.
                    // Codes 900100111, 900100112 and 900100115 retry with TYPE_3, and 900100114
                    // retries with TYPE_1.
                    when (e.errorCode) {
                        1001068 -> {
                            callback.done(null, e)
                        }

                        900100111 -> {
                            // The retry takes the timestamp delivered alongside the error, so
                            // these codes need a non-null h, and h!! throws otherwise.
                            sendVirtualKey(
                                virtualKey, h!!.timeStamp,
                                PacketType.TYPE_3, BleConstants.currentState, secondTimeCallback
                            )
                        }

                        900100112 -> {
                            sendVirtualKey(
                                virtualKey, h!!.timeStamp,
                                PacketType.TYPE_3, BleConstants.currentState, secondTimeCallback
                            )
                        }

                        900100114 -> {
                            sendVirtualKey(
                                virtualKey, h!!.timeStamp,
                                PacketType.TYPE_1, BleConstants.currentState, secondTimeCallback
                            )
                        }

                        900100115 -> {
                            sendVirtualKey(
                                virtualKey, h!!.timeStamp,
                                PacketType.TYPE_3, BleConstants.currentState, secondTimeCallback
                            )
                        }

                        else -> callback.done(null, e)
                    }
                    // Returning here keeps the success path below from also calling callback after
                    // an error.
                    return
                }
                AppLogger.logError(
                    logTag,
                    "verify_virtual_key_first_time_success"
                )
                // On success the first result goes to the caller and no retry is made.
                callback.done(h, null)
            }
        }
        sendVirtualKey(
            virtualKey, timeStamp,
            PacketType.TYPE_1, BleConstants.currentState, firstTimeCallback
        )


    }

}
