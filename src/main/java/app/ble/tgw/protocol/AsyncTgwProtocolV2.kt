/*
 * Verifies a virtual key under protocol V2 as a chain of callbacks. checkCertificate builds an
 * access-info packet from the key, sends it as a command frame, waits for the reply and parses it
 * into a key type and timestamp. verifyVirtualKey then packs the key with those values and hands
 * it to sendKeyData. Each stage runs only after the previous one reported success, and any failure
 * is passed to the caller's callback and ends the chain. BleConstants.currentState is read at the
 * moment the key is packed.
 */
package app.ble.tgw.protocol

import app.ble.storage.HexFormatter
import app.ble.async.AsyncBleServiceImpl
import app.ble.constants.BleConstants
import app.ble.model.TimedKeyType
import app.ble.packet.FrameType
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.SbmPacket
import app.ble.packet.TgwPacket
import app.ble.packet.Timestamp
import app.ble.protocol.tgw.KeyDataProtocolV2
import app.ble.protocol3.TgwProtocol
import app.ble.scan.BleCallbackHelper
import app.ble.storage.AppLogger
import app.util.AppContext
import com.pribenia.megasdk.R
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 异步TGW协议逻辑V2实现
 */
class AsyncTgwProtocolV2 : BleTgwProtocolLogic() {
    override fun getProtocolVersion() = ProtocolVersion.V2

    /**
     * The key is packed with the key type and timestamp taken from the certificate check response,
     * not with the timeStamp argument.
     */
    override fun verifyVirtualKey(
        virtualKey: VirtualKey,
        timeStamp: Long,
        callback: MegaResponseCallback<Timestamp>
    ) {
        checkCertificate(virtualKey, object : MegaResponseCallback<TimedKeyType> {
            override fun done(certificationResultData: TimedKeyType?, error: MegaException?) {
                if (error != null) {
                    callback.done(null, error)
                    return
                }
                // On its success path checkCertificate always passes a TimedKeyType, so the
                // non-null assertion holds whenever error is null.
                val keyType = certificationResultData!!.keyType
                val sendKeyResultData = packKey(
                    keyType,
                    getProtocolVersion(),
                    virtualKey,
                    certificationResultData.timestamp,
                    BleConstants.currentState
                )
                if (BleCallbackHelper.isResultError(sendKeyResultData)) {
                    callback.done(null, MegaException(sendKeyResultData.code, sendKeyResultData.message))
                    return
                }
                // The caller's callback is handed on to sendKeyData, so its outcome becomes the
                // result of verification.
                sendKeyData(sendKeyResultData.data!!, callback)
            }
        })
    }

    private val logTag = "BleService_AsyncTgwProtocolLogicV2"

    /**
     * 发送访问信息校验（异步）
     */
    private fun checkCertificate(
        virtualKey: VirtualKey,
        callback: MegaResponseCallback<TimedKeyType>
    ) {
        AppLogger.logInfo(logTag, "+certificateCheck")
        // 发送访问信息校验数据包
        val resultData = KeyDataProtocolV2.buildAccessInfoPacketV2(virtualKey)
        // A failed packet build is reported with its own code and message, and nothing is sent.
        if (BleCallbackHelper.isResultError(resultData)) {
            callback.done(null, MegaException(resultData.code, resultData.message))
            return
        }
        val packet = TgwPacket(FrameType.COMMAND, resultData.data!!)

        val dataPacket = packet.toFrames()[0]
        AsyncBleServiceImpl.sendDataPacket(
            20.toByte(),
            dataPacket,
            object : MegaResponseCallback<Short> {
                override fun done(result: Short?, e: MegaException?) {
                    if (e != null) {
                        callback.done(null, e)
                        return
                    }
                    // receiveResponse is started only after the write reports success, and waits
                    // up to getSendTimeoutMs() for the reply.
                    AsyncBleServiceImpl.receiveResponse(
                        getSendTimeoutMs(), object : MegaResponseCallback<SbmPacket> {
                            override fun done(sbmPacket: SbmPacket?, e: MegaException?) {
                                if (e != null) {
                                    callback.done(null, e)
                                    return
                                }
                                val tgwBodyDataResultData = TgwProtocol.parseResponse(sbmPacket!!.data)
                                if (BleCallbackHelper.isResultError(tgwBodyDataResultData)) {
                                    callback.done(
                                        null,
                                        MegaException(tgwBodyDataResultData.code, tgwBodyDataResultData.message)
                                    )
                                    return
                                }
                                val tgwData = tgwBodyDataResultData.data!!
                                // Replies shorter than 36 bytes are rejected with code 1001040
                                // before any field is read, after the raw bytes are logged.
                                if (tgwData.size < 36) {
                                    AppLogger.logInfo(
                                        logTag,
                                        "certificate check first response: ${HexFormatter.format(tgwData)}"
                                    )
                                    AppLogger.logError(logTag, "virtual_key_verify_fail: data_length_short_than_size")
                                    callback.done(
                                        null,
                                        MegaException(
                                            1001040,
                                            AppContext.context.getString(R.string.vkey_verify_fail)
                                        )
                                    )
                                    return
                                }
                                // Bytes 0 to 2 are set aside for the key-type check. The rest is
                                // read little-endian as an int id length, a second int, that many
                                // ASCII id bytes and an 8-byte timestamp.
                                val bb = ByteBuffer.wrap(tgwData.copyOfRange(3, tgwData.size))
                                    .order(ByteOrder.LITTLE_ENDIAN)
                                val vkeyLen = bb.getInt()
                                val typeLen = bb.getInt()
                                // The id length must be non-negative and leave 8 bytes for the
                                // timestamp. For example, a 36-byte reply gives a 33-byte buffer,
                                // 25 bytes remain after the two ints, so vkeyLen may be at most
                                // 17.
                                if (vkeyLen < 0 || vkeyLen > bb.remaining() - java.lang.Long.BYTES) {
                                    AppLogger.logInfo(
                                        logTag,
                                        "certificate check first response: ${HexFormatter.format(tgwData)}"
                                    )
                                    AppLogger.logError(logTag, "virtual_key_verify_fail: vkey_length_out_of_range")
                                    callback.done(
                                        null,
                                        MegaException(
                                            1001040,
                                            AppContext.context.getString(R.string.vkey_verify_fail)
                                        )
                                    )
                                    return
                                }
                                val timeDataBytes = ByteArray(vkeyLen)
                                // Reading the id advances the buffer, so getLong then reads the 8
                                // bytes right after it.
                                bb.get(timeDataBytes)
                                val vkId = String(timeDataBytes, Charsets.US_ASCII)
                                val ts = bb.getLong()
                                AppLogger.logInfo(logTag, "ts: $ts")
                                // A reply whose first three bytes are 0x07 0x02 0x00 gives TYPE_1,
                                // and any other prefix gives TYPE_0.
                                val keyType = if (
                                    tgwData.copyOfRange(0, 3).contentEquals(byteArrayOf(0x07, 0x02, 0x00))
                                ) PacketType.TYPE_1 else PacketType.TYPE_0

                                AppLogger.logInfo(logTag, "keyType: $keyType")
                                // The parsed timestamp and key type go back to verifyVirtualKey,
                                // which packs the key with them.
                                callback.done(TimedKeyType(keyType, ts), null)
                            }
                        }
                    )
                }
            }
        )
    }

}
