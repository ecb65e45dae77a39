/*
 * Routes incoming BLE frames through one buffered channel so a caller can wait for the
 * acknowledgement matching a serial without losing other frames. While waiting, frames that don't
 * match are kept in two insertion-ordered sets, one for other acks and one for non-ack responses.
 * waitForAck checks the ack set before the channel, and receiveData drains the response set before
 * the channel. clearChannel empties both sets and whatever is queued in the channel.
 */
package app.ble

import app.ble.model.BleResult
import app.ble.protocol.SbmProtocol
import app.ble.storage.AppLogger
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@Deprecated("已废弃")
object BleAckChannel {

    private val tag = "BleService_BleChannel"
    /**
     * Capacity 4: sendData suspends while four frames sit unread.
     */
    private val dataChannel = Channel<ByteArray>(4)
    /**
     * ByteArray uses reference equality, so two arrays with equal bytes are both kept as separate
     * entries.
     */
    private val ackMsgSet = LinkedHashSet<ByteArray>()
    private val responseMsgSet = LinkedHashSet<ByteArray>()

    // get aim data
    suspend fun waitForAck(aimedSerial: Short, timeout: Long): BleResult<ByteArray> {
        // 1.get ack from Msg set
        // 2.if not exit,get channel data
        // 2.1 if is aim,then return, else store in Msg set and continue
        // 2.2 if get aim exit
        val result = withTimeoutOrNull(timeout) {
            awaitAckData(aimedSerial)
        }
        // A null result means the timeout passed before a matching ack arrived, so the caller gets
        // code 1001051 instead of data.
        result ?: run {
            AppLogger.logError(tag, "get_ack_data_timeout return null")
            return BleResult(1001051, "")
        }
        return BleResult(result)
    }

    // receive next data
    suspend fun receiveData(): ByteArray {
        // Frames set aside by awaitAckData come back oldest first, before anything new is read
        // from the channel.
        responseMsgSet.firstOrNull()?.let { data ->
            responseMsgSet.remove(data)
            return data
        }
        return dataChannel.receive()
    }

    // add data to wait for ack or data
    suspend fun sendData(data: ByteArray) {
        dataChannel.send(data)
    }

    // clear
    fun clearChannel(callback: MegaNormalCallback) {
        GlobalScope.launch {
            AppLogger.logInfo(tag, "clear_ble_channel_data")
            AppLogger.logInfo(tag, "msg_set_length__ackMsgSet.size=${ackMsgSet.size} responseDataMsgSet=${responseMsgSet.size}")
            ackMsgSet.clear()
            responseMsgSet.clear()
            // Drains only the frames already queued and stops once the channel reports empty,
            // without waiting for more.
            while (!dataChannel.isEmpty) {
                dataChannel.receive()
            }
            // callback runs on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                AppLogger.logInfo(BleUtils.tag, "clear_channel_msg_done")
                callback.done(null)
            }
        }
    }

    private suspend fun awaitAckData(aimedSerial: Short): ByteArray {
        if (ackMsgSet.isNotEmpty()) {
            val aimedMsg = ackMsgSet.find {
                SbmProtocol.isAimedAck(aimedSerial, it)
            }
            aimedMsg?.let { data ->
                ackMsgSet.remove(data)
                AppLogger.logInfo(BleUtils.tag, "get_ack_msg_from_set:aimedSerial=$aimedSerial")
                return data
            }
        }

        // Example: while waiting for serial 5, an ack for serial 3 goes to ackMsgSet and a non-ack
        // frame goes to responseMsgSet. The loop keeps reading until an ack for 5 arrives or the
        // outer timeout cancels it.
        while (true) {
            val value = dataChannel.receive()
            // when receive unexpected data save to set
            if (SbmProtocol.isAimedAck(aimedSerial, value)) {
                return value
            } else if (SbmProtocol.isAck(value)) {
                AppLogger.logError(tag, "unexpected_ble_ack_data:${BleUtils.to16StringWithBlank(value)}")
                ackMsgSet.add(value)
            } else {
                AppLogger.logError(tag, "unexpected_ble_response_data:${BleUtils.to16StringWithBlank(value)}")
                responseMsgSet.add(value)
            }
        }
    }
}
