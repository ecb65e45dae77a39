/*
 * Verifies a virtual key with the device under protocol V2 in two exchanges. checkCertificate
 * sends the key's access-info packet, waits for the device's reply and reads a key type and a
 * device timestamp from it. verifyVirtualKey then passes that type and timestamp to packKey with
 * the current frame state, and hands the reply to parseKeyResponse. Each step stops at the first
 * failed BleResult and returns its code and message unchanged, so the caller sees the error of the
 * step that failed.
 */
package app.ble.protocol.connector

import app.ble.frame.BleFrameConstants
import app.ble.storage.HexFormatter
import app.ble.model.BleResult
import app.ble.model.TimedKeyType
import app.ble.packet.FrameType
import app.ble.packet.PacketType
import app.ble.packet.ProtocolVersion
import app.ble.packet.TgwPacket
import app.ble.packet.Timestamp
import app.ble.protocol3.TgwProtocol
import app.ble.protocol.tgw.KeyDataProtocolV2
import app.ble.scan.BleCallbackHelper
import app.ble.service.BleServiceImpl
import app.ble.storage.AppLogger
import app.util.AppContext
import com.pribenia.megasdk.R
import com.pribenia.megasdk.entity.http.response.response.VirtualKey
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** V2 协议的虚拟钥匙连接器。 */
class VirtualKeyConnectorV2 : BaseTgwProtocolLogic() {
    private val TAG = "BleService_VirtualKeyConnectorV2"

    override fun getProtocolVersion() = ProtocolVersion.V2

    /**
     * 验证虚拟钥匙并返回车机给的时间戳
     */
    override suspend fun verifyVirtualKey(virtualKey: VirtualKey, timeStamp: Long): BleResult<Timestamp> {

        // The certificate check must come first, because the key type and device timestamp it
        // returns are what packKey receives.
        val certificationCheckResultData = checkCertificate(virtualKey)
        if (BleCallbackHelper.isResultError(certificationCheckResultData)) {
            return BleResult(
                certificationCheckResultData.code,
                certificationCheckResultData.message
            )
        }
        val timedKey = certificationCheckResultData.data!!

        val sendKeyResultData = packKey(
            timedKey.keyType, getProtocolVersion(), virtualKey,
            timedKey.timestamp, BleFrameConstants.getCurrentState())

        if (BleCallbackHelper.isResultError(sendKeyResultData)) {
            return BleResult(sendKeyResultData.code, sendKeyResultData.message)
        }

        return parseKeyResponse(sendKeyResultData.data!!)
    }

    /**
     * 验证证书，
     * 设备返回数据前 3 字节为 07 02 00 时为 TYPE_1，否则为 TYPE_0
     *
     * @param virtualKey 虚拟钥匙
     * @return Result<TimedKeyType> 包含错误码时提供错误信息
     */
    suspend fun checkCertificate(virtualKey: VirtualKey): BleResult<TimedKeyType> {

        AppLogger.logInfo(TAG, "+certificateCheck")

        val resultData = KeyDataProtocolV2.buildAccessInfoPacketV2(virtualKey)
        if (BleCallbackHelper.isResultError(resultData)) {
            return BleResult(resultData.code, resultData.message)
        }

        val data = resultData.data!!
        val packet = TgwPacket(FrameType.COMMAND, data)
        // Only the first frame produced by toFrames is written to the device.
        val lenKey = packet.toFrames()[0]
        val rsp = BleServiceImpl.sendDataPacketAsync(
            20.toByte(), lenKey
        )

        if (BleCallbackHelper.isResultError(rsp)) {
            return BleResult(rsp.code, rsp.message)
        }

        // The reply is awaited as a separate step, and only after the write succeeded, bounded by
        // sendTimeoutMS.
        val response = BleServiceImpl.receiveResponseAsync(
            sendTimeoutMS
        )

        if (BleCallbackHelper.isResultError(response)) {
            return BleResult(response.code, response.message)
        }

        val tgwBodyDataResultData = TgwProtocol.parseResponse(
            response.data!!.data!!
        )

        if (BleCallbackHelper.isResultError(tgwBodyDataResultData)) {
            return BleResult(tgwBodyDataResultData.code, tgwBodyDataResultData.message)
        }

        val tgwData = tgwBodyDataResultData.data!!
        // Replies under 36 bytes are logged in hex and rejected before any field is read.
        if (tgwData.size < 36) {
            AppLogger.logInfo(
                TAG,
                "certificate check first response: ${HexFormatter.toHexString(tgwData)}"
            )

            AppLogger.logError(TAG, "virtual_key_verify_fail: data_length_short_than_size")
            return BleResult(
                1001040,
                AppContext.getContext().getString(R.string.vkey_verify_fail)
            )
        }
        // After the 3 leading bytes, the fields are read little-endian in this order: name length,
        // a repeat count, the name bytes, then an 8-byte timestamp.
        val bb = ByteBuffer
            .wrap(tgwData.copyOfRange(3, tgwData.size))
            .order(ByteOrder.LITTLE_ENDIAN)
        val nameLen = bb.getInt()
        val repeatTime = bb.getInt()
        // Bounds the name so that the 8-byte timestamp still fits after it. For example, a 36-byte
        // reply leaves 33 bytes, and 25 after the two ints, so nameLen may be at most 17. A
        // negative or larger value is rejected with the same error as a short reply.
        if (nameLen < 0 || nameLen > bb.remaining() - java.lang.Long.BYTES) {
            AppLogger.logError(TAG, "virtual_key_verify_fail: invalid_name_length $nameLen")
            return BleResult(
                1001040,
                AppContext.getContext().getString(R.string.vkey_verify_fail)
            )
        }
        val nameBytes = ByteArray(nameLen)
        // Kotlin's index operator calls ByteBuffer.get(ByteArray), which fills nameBytes and moves
        // the position to the timestamp.
        bb[nameBytes]
        val deviceName = String(nameBytes, Charsets.US_ASCII)
        val ts = bb.getLong()
        AppLogger.logInfo(TAG, "ts: $ts")

        // The key type comes from the 3 leading bytes that the field parsing skipped: exactly 07
        // 02 00 yields TYPE_1, and anything else yields TYPE_0.
        val keyType =
            if (tgwData.copyOfRange(0, 3).contentEquals(byteArrayOf(7, 2, 0))) {
                PacketType.TYPE_1
            } else {
                PacketType.TYPE_0
            }
        AppLogger.logInfo(TAG, "keyType: $keyType")

        return BleResult(TimedKeyType(keyType, ts))
    }
}
