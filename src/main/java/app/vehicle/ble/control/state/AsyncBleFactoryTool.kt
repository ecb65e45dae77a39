/*
 * Runs one factory command through the callback-based asynchronous BLE service by chaining two
 * calls. The command bytes go out as a type-22 data packet, and the serial returned for that
 * packet is then used in a type-22 request that waits up to timeOut for the reply. The reply
 * passes only if its data exists, has at least 8 bytes and holds 0xF3 at index 7. Errors from
 * sending, from waiting or from the reply checks reach the caller's MegaNormalCallback as a
 * MegaException, and success arrives as done(null).
 */
package app.vehicle.ble.control.state

import app.ble.async.AsyncBleServiceImpl
import app.ble.storage.HexFormatter
import app.ble.packet.SbmPacket
import app.ble.storage.AppLogger
import app.util.AppContext
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback

/**
 * Supplies the transport step for the command builders in BleFactoryTool, which call sendRaw with
 * the packed bytes.
 */
class AsyncBleFactoryTool : BleFactoryTool() {

    private val logTag2 = "BleService_BleFactoryToolAsync"

    /**
     * cmdType is used only in log text; cmdData is the packed command, and timeOut is passed on to
     * the request that waits for the reply.
     */
    override fun sendRaw(
        cmdType: String, cmdData: ByteArray?, timeOut: Long, callback: MegaNormalCallback
    ) {
        // A null payload is rejected with code 1001008 before any BLE traffic starts.
        if (cmdData == null) {
            callback.done(MegaException(1001008, "工厂配置参数错误"))
            return
        }

        AppLogger.logInfo(logTag2, "config_sbm_" + cmdType + " start")
        // 先发包，在发请求
        AsyncBleServiceImpl.sendDataPacket(
            type = 22.toByte(),
            data = cmdData, object : MegaResponseCallback<Short> {
                override fun done(respData: Short?, e: MegaException?) {
                    // A send failure ends the chain here, so no request is made for a packet that
                    // did not go out.
                    if (e != null) {
                        callback.done(e)
                        return
                    }
                    // The serial returned for the sent packet is handed to sendRequest, together
                    // with the same type 22 and the caller's timeOut, so the request is tied to
                    // that packet.
                    val aimedSerial = respData!!
                    // 发请求
                    AsyncBleServiceImpl.sendRequest(22.toByte(),
                        aimedSerial,
                        timeOut,
                        object : MegaResponseCallback<SbmPacket> {
                            override fun done(
                                respData: SbmPacket?, e: MegaException?
                            ) {
                                // Errors from the request are forwarded unchanged to the caller.
                                if (e != null) {
                                    callback.done(e)
                                    return
                                }
                                // check the result
                                val responseData = respData!!.getData()
                                // A reply packet with no data counts as a length failure and uses
                                // the same code 1001063 as a short reply.
                                if (responseData == null) {
                                    AppLogger.logError(logTag2, "sbm response data is empty")
                                    callback.done(
                                        MegaException(
                                            1001063,
                                            AppContext.getContext()
                                                .getString(R.string.sbm_response_data_length_error)
                                        )
                                    )
                                    return
                                }
                                // Index 7 is read next, so any reply under 8 bytes is refused
                                // first; for example, a 5-byte reply is logged in hex and fails
                                // with 1001063 instead of throwing an index error.
                                if (responseData.size < 8) {
                                    AppLogger.logError(
                                        logTag2,
                                        "sbm response: ${HexFormatter.toHexString(responseData)}"
                                    )
                                    AppLogger.logError(
                                        logTag2,
                                        "sbm response data size error:size less then 8, size=${responseData.size}"
                                    )
                                    callback.done(
                                        MegaException(
                                            1001063,
                                            AppContext.getContext()
                                                .getString(R.string.sbm_response_data_length_error)
                                        )
                                    )
                                    return
                                }
                                // A reply of sufficient length still fails with 1001038 unless
                                // byte 7 equals 0xF3, and the byte actually received is logged.
                                if (responseData[7] != 0xF3.toByte()
                                ) {
                                    AppLogger.logError(
                                        logTag2,
                                        "sbm response: ${HexFormatter.toHexString(responseData)}"
                                    )
                                    AppLogger.logError(
                                        logTag2,
                                        "sbm_execute_cmd_fail: ${responseData[7]}"
                                    )
                                    callback.done(
                                        MegaException(
                                            1001038,
                                            AppContext.getContext()
                                                .getString(R.string.sbm_config_failed)
                                        )
                                    )
                                    return
                                }
                                AppLogger.logInfo(logTag2, "execute factory cmd success")
                                // Only a reply that passed all three checks reaches here, and it
                                // completes the caller with no exception.
                                callback.done(null)
                            }
                        })
                }

            })

    }
}
