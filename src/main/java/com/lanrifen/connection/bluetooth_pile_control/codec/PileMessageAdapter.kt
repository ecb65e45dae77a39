/*
 * Decodes framed byte responses into PileMessageResponse and encodes outgoing PileMessage objects
 * into bytes. Decoding finds the first 0x68 start byte and reads, in order, a 6-byte source, a
 * 2-byte target, a second 0x68, a command byte, a little-endian 2-byte length, the payload, a
 * checksum and a 0x16 end byte. Every failed step logs the raw bytes and then throws PileException
 * with KL_ANALYTIC_EXCEPTION. The outer class forwards decode to a single inner decoder instance,
 * and encode relies on the message to build its own bytes.
 */
package com.lanrifen.connection.bluetooth_pile_control.codec

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.IPileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.PileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import com.lanrifen.connection.bluetooth_pile_control.basics.response.PileMessageResponse
import com.lanrifen.connection.bluetooth_pile_control.basics.to16

/**
 * 编解码
 */
class PileMessageAdapter : IPileMessageDecoder<PileMessageResponse>, IPileMessageEncoder<PileMessage> {

    private val TAG = "PileMessageAdapter"

    inner class PileMessageDecoder: IPileMessageDecoder<PileMessageResponse> {

        @Throws(PileException::class)
        override fun decode(data: ByteArray): PileMessageResponse {
            //寻找起始位
            var startIndex = -1
            // Only the first 0x68 counts as the frame start, and any bytes before it are skipped.
            for (i in data.indices) {
                if (data[i] == 0x68.toByte()) {
                    startIndex = i
                    break
                }
            }

            // Requires at least 15 bytes from the start byte, which is the size of a frame with an
            // empty payload: 13 header bytes up to the length, plus the checksum and the end code.
            if (0 <= startIndex && (startIndex + 14) < data.size) {
                val source = data.copyOfRange(startIndex + 1, startIndex + 7)
                val target = data.copyOfRange(startIndex + 7, startIndex + 9)
                if (data[startIndex + 9] != 0x68.toByte()) {
                    CommonSimpleLog.e(TAG, "decode: 校验出错: ${to16(data)}", "flyme")
                    throw PileException(PileErrorCode.KL_ANALYTIC_EXCEPTION, "校验出错")
                }
                val cmd = data[startIndex + 10]

                // The length is little-endian: bytes 0x05 0x01 give 5 + 1*256 = 261.
                val dataLen = size(data.copyOfRange(startIndex + 11, startIndex + 13))
                // 结束码所在位置
                val expectSum = startIndex + 13 + dataLen + 1

                // expectSum is the index of the end code. With start 0 and length 2, the checksum
                // sits at 15 and the end code at 16, so at least 17 bytes are needed.
                if (expectSum >= data.size) {
                    CommonSimpleLog.e(TAG, "decode: 数据长度异常: ${to16(data)},期望${expectSum},结果：${data.size}", "flyme")
                    throw PileException(PileErrorCode.KL_ANALYTIC_EXCEPTION, "数据长度异常,期望$expectSum,结果：${data.size}")
                }

                val realData = data.copyOfRange(startIndex + 13, startIndex + 13 + dataLen)

                val realCheck = data[startIndex + 13 + dataLen]
                // The checksum covers everything from the start byte through the last payload
                // byte.
                val expectCheck = IPileMessage.check(data.copyOfRange(startIndex, startIndex + 13 + dataLen))
                if (realCheck != expectCheck) {
                    CommonSimpleLog.e(TAG, "decode: 校验失败: ${to16(data)},期望：${expectCheck.toInt()},实际：${realCheck.toInt()},", "flyme")
                    throw PileException(PileErrorCode.KL_ANALYTIC_EXCEPTION, "校验失败: ${to16(data)},期望：${expectCheck.toInt()},实际：${realCheck.toInt()},")
                }
                if (data[startIndex + 13 + dataLen + 1] != 0x16.toByte()) {
                    CommonSimpleLog.e(TAG, "decode: 结束码异常: ${to16(data)}", "flyme")
                    throw PileException(PileErrorCode.KL_ANALYTIC_EXCEPTION, "结束码异常:")
                }
                return PileMessageResponse(source, target, cmd, realData)
            }
            CommonSimpleLog.e(
                TAG,
                "decode: 数据初始化失败(${startIndex}): ${to16(data)},期望${startIndex + 14},结果：${data.size}",
                "flyme"
            )
            throw PileException(PileErrorCode.KL_ANALYTIC_EXCEPTION, "数据初始化失败")
        }


        /**
         * decode always passes exactly two bytes, so the -1 branch is not reached from there.
         */
        private fun size(data: ByteArray): Int {
            if (2 == data.size) {
                return (data[0].toInt() and 0xFF) + (data[1].toInt() and 0xFF) * 256
            }
            return -1
        }
    }

    private val decoder = PileMessageDecoder()

    @Throws(PileException::class)
    override fun decode(data: ByteArray): PileMessageResponse {
        return decoder.decode(data)
    }

    override fun encode(message: PileMessage): ByteArray {
        return message.protocolData()
    }
}
