/*
 * Routes BLE frames from one bounded channel to the code waiting for them, so each frame is handed
 * out once. Producers push frames through sendData or sendDataAsync. Consumers pull either the
 * next TGW message or the first ack frame a PacketMatcher accepts. Frames a consumer does not want
 * are parked in one of two sets: ack frames in sbmMsgSet and everything else in tgwMsgSet. Both
 * pull paths check their set before reading the channel again, parseSbmData wraps results in a
 * BleResult, and clearChannel empties both sets and the channel.
 */
package app.ble.channel

import app.ble.storage.HexFormatter
import app.ble.callback.PacketMatcher
import app.ble.model.BleResult
import app.ble.packet.SbmPacket
import app.ble.protocol3.SbmProtocol
import app.ble.storage.AppLogger
import app.util.AppContext
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

/**
 * 保证数据只能被消费一次
 */
object BleDataChannel {
    private val TAG = "BleService_BleChannel"

    /**
     * Holds ack frames pulled while waiting for something else. mutableSetOf keeps insertion order
     * and compares arrays by identity, so takeMatchingSbmData returns the oldest matching one.
     */
    private val sbmMsgSet = mutableSetOf<ByteArray>()
    /**
     * Holds non-ack frames pulled while waiting for something else, including TGW messages skipped
     * by an ack matcher. receiveTgwData reads from it first.
     */
    private val tgwMsgSet = mutableSetOf<ByteArray>()
    /**
     * Buffers 4 frames, so a fifth send suspends until some consumer receives.
     */
    private val dataChannel = Channel<ByteArray>(4)

    suspend fun sendData(data: ByteArray) {
        dataChannel.send(data)
    }

    fun sendDataAsync(data: ByteArray, callback: MegaNormalCallback) {
        // Sends on the main dispatcher and calls back only after the frame is buffered or taken,
        // so the caller learns when the send completed.
        GlobalScope.launch(Dispatchers.Main) {
            dataChannel.send(data)
            callback.done(null)
        }
    }

    /**
     * 从通道接收一条数据
     */
    suspend fun receiveData(): ByteArray {
        return dataChannel.receive()
    }

    /**
     * 获取Tgw数据，超时处理
     */
    suspend fun receiveTgwDataWithTimeout(timeout: Long): BleResult<SbmPacket> {
        var data: ByteArray? = null
        // withTimeoutOrNull yields Unit when the block finished and null when the timeout hit.
        // data is checked first, so a frame already received is never dropped.
        val ret = withTimeoutOrNull(timeout) {
            data = receiveTgwData()
        }
        data?.let {
            return parseSbmData(it)
        }
        // A null ret means the wait timed out with no TGW frame, which is reported as code
        // 1001071.
        if (ret == null) {
            AppLogger.logError(TAG, "get_tgw_data_timeout return null")
            return BleResult(1001071, "TGW回包超时")
        }
        return BleResult(1001051, "TGW回包超时")
    }

    /**
     * 返回一条响应数据，返回前会将所有其他数据写入Set暂存起来
     */
    suspend fun receiveTgwData(): ByteArray {
        // Cached TGW messages are served before the channel and removed, so each is consumed once.
        tgwMsgSet.firstOrNull { SbmProtocol.isTgwMessage(it) }?.let {
            tgwMsgSet.remove(it)
            return it
        }
        // Loops until a TGW message arrives. Each other frame is cached by kind: ack frames for
        // awaitAimedData and the rest back in tgwMsgSet.
        while (true) {
            val responseData = dataChannel.receive()
            if (SbmProtocol.isTgwMessage(responseData)) {
                return responseData
            } else if (SbmProtocol.isAckFrame(responseData)) {
                AppLogger.logError(
                    TAG, "getTgwData_unexpected_ble_sbm_data:"
                            + HexFormatter.hexFormat.format(responseData)
                )
                sbmMsgSet.add(responseData)
            } else {
                AppLogger.logError(
                    TAG, "getTgwData_unexpected_ble_tgw_response_data:"
                            + HexFormatter.hexFormat.format(responseData)
                )
                tgwMsgSet.add(responseData)
            }
        }
    }

    /**
     * 对非响应数据进行是否SBM数据的解析。如果不是SBM数据，还可能是乱七八糟的数据
     */
    private fun cacheUnmatchedData(responseData: ByteArray) {
        if (SbmProtocol.isAckFrame(responseData)) {
            AppLogger.logError(
                TAG, "getSbmData_unexpected_ble_sbm_data:"
                        + HexFormatter.hexFormat.format(responseData)
            )
            sbmMsgSet.add(responseData)
        } else {
            AppLogger.logError(
                TAG, "getSbmData_unexpected_ble_tgw_data:"
                        + HexFormatter.hexFormat.format(responseData)
            )
            // Anything that is not an ack frame lands here, even a TGW message that failed a
            // matcher, so a later receiveTgwData can still pick it up.
            tgwMsgSet.add(responseData)
        }
    }

    /**
     * 按数据类型和流水号匹配获取目标数据
     */
    suspend fun receiveAimedData(dataType: Byte, serialNumber: Short, timeout: Long): BleResult<SbmPacket> {
        return receiveAimedDataWithTimeout(
            object : PacketMatcher {
                override fun matches(dataBytes: ByteArray): Boolean {
                    // Accepts only the ack whose type byte and serial number both equal the ones
                    // requested.
                    return SbmProtocol.matchesAck(dataType, serialNumber, dataBytes)
                }
            },
            timeout
        )
    }

    /**
     * 获取目标数据，超时处理
     */
    suspend fun receiveAimedDataWithTimeout(strategy: PacketMatcher, timeout: Long): BleResult<SbmPacket> {
        // A timeout of zero or less means waiting with no limit.
        if (timeout <= 0) {
            return parseSbmData(awaitAimedData(strategy))
        }
        var data: ByteArray? = null
        val ret = withTimeoutOrNull(timeout) {
            data = awaitAimedData(strategy)
        }
        data?.let {
            return parseSbmData(it)
        }
        if (ret == null) {
            AppLogger.logError(TAG, "get_aimed_data_timeout return null")
            return BleResult(1001051, "SBM回包超时")
        }
        return BleResult(1001051, "SBM回包超时")
    }

    /**
     * Clearing runs later on the main dispatcher, not before this returns. Callers needing a clean
     * state must wait for the callback, which may be null.
     */
    fun clearChannel(callback: MegaNormalCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            AppLogger.logInfo(TAG, "clear_ble_channel_data")
            AppLogger.logInfo(TAG, "msg_set_length__ackMsgSet.size=" + sbmMsgSet.size + " responseDataMsgSet=" + tgwMsgSet.size)
            sbmMsgSet.clear()
            tgwMsgSet.clear()
            // Drains only what is buffered now, and receive does not block because the channel is
            // non-empty. Frames sent after the drain stay.
            while (!dataChannel.isEmpty) {
                dataChannel.receive()
            }
            GlobalScope.launch(Dispatchers.Main) {
                AppLogger.logInfo(TAG, "clear_channel_msg_done")
                callback?.done(null)
            }
        }
    }

    /**
     * 解析sbm数据
     */
    private fun parseSbmData(data: ByteArray): BleResult<SbmPacket> {
        AppLogger.logDebug(TAG, "parse_sbm_data: " + HexFormatter.hexFormat.format(data))
        val glinkProtocolSbmData = SbmPacket(data)
        // An SbmPacket with null or empty data becomes error 1001061 instead of a success result.
        return if (glinkProtocolSbmData.data == null || glinkProtocolSbmData.data!!.isEmpty()) {
            BleResult(1001061, AppContext.getApp().getString(R.string.unpack_sbm_data_fail))
        } else {
            BleResult(glinkProtocolSbmData)
        }
    }


    suspend fun awaitAimedData(strategy: PacketMatcher): ByteArray {
        // 检查Set是否存在要获取的数据
        val setData = takeMatchingSbmData(strategy, null)
        setData?.let {
            return setData
        }
        var responseData = dataChannel.receive()
        // 与要获取的数据不匹配的先缓存起来，直到找到匹配的数据
        while (!strategy.matches(responseData)) {
            cacheUnmatchedData(responseData)
            responseData = dataChannel.receive()
        }
        // 从Set中移除已匹配的数据
        if (sbmMsgSet.contains(responseData)) {
            sbmMsgSet.remove(responseData)
        }
        return responseData
    }

    /**
     * 从集合中取SBM数据
     */
    private fun takeMatchingSbmData(strategy: PacketMatcher, data: ByteArray?): ByteArray? {
        // Starts as the given fallback, which is returned unchanged when the set is empty or
        // nothing in it matches.
        var matchingData = data
        val set = sbmMsgSet
        if (set.isNotEmpty()) {
            AppLogger.logInfo(TAG, "sbm_msg_set_length__sbmMsgSet.size=" + set.size)
            var ackData: ByteArray? = null
            // Stops at the first match in insertion order. Removal happens after the loop, so the
            // set is not changed while it is being iterated.
            for (dataBytes in set) {
                if (strategy.matches(dataBytes)) {
                    ackData = dataBytes
                    break
                }
            }
            ackData?.let { ackDataBytes ->
                set.remove(ackDataBytes)
                matchingData = ackDataBytes
                AppLogger.logInfo(TAG, "get_aimed_data_success")
            }
        }
        return matchingData
    }


}
