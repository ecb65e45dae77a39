/*
 * Parses a write-item reply, registered for command byte 0x88, into a map from data item to a
 * one-byte result. The first byte of the data field is kept apart. The rest is a run of entries,
 * each a two-byte identifier decoded into a PileData, followed by one result byte. resolveData and
 * decode share one ByteBuffer: decode consumes the identifier before resolveData reads the byte.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import android.util.Log
import com.lanrifen.connection.bluetooth_pile_control.basics.anotation.KlPileAnnotation
import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import java.nio.ByteBuffer

/**
 * 设置数据项的响应
 * 写桩数据项响应帧 --桩给应用发送
 */
@KlPileAnnotation(0x88.toByte())
class WriteAttributeResponsePile(pileMessage: PileMessageResponse) :
    ResponsePile<Map<PileData, Byte>>(pileMessage) {

    var tn: Byte = 0x00
        private set

    override fun resolveData(data: ByteArray): Map<PileData, Byte> {
        // A single-byte field has no room for an entry and throws.
        if (data.size <= 1)
            throw PileException(PileErrorCode.PILE_DATA_LOAD_EXCEPTION, "数据域长度异常")
        tn = data[0]
        val byteArrayInputStream = ByteBuffer.wrap(data.copyOfRange(1, data.size))
        val map = HashMap<PileData, Byte>()
        while (byteArrayInputStream.hasArray() && byteArrayInputStream.position() < byteArrayInputStream.limit()) {
            val data = decode(byteArrayInputStream)
            if (data == null) {
                Log.e("ReadOnlyAttributeResponsePile", "resolveData: empty")
                break
            }
            //只处理数据长度大于0的数据项
            if (data.data.dataLength > 0) {
                Log.d("ReadOnlyAttributeResponsePile", "resolveData: ")
                // One byte is read whatever the item's dataLength, as long as it is above zero;
                // items with dataLength 0 get no byte and no map entry. A field that ends right
                // after an identifier makes get() throw, and ResponsePile rethrows that as a
                // PileException.
                val result = byteArrayInputStream.get()
                map[data] = result
            }
        }
        return map
    }

    /**
     * 读取两字节的数据项标识并转成对应的数据项
     */
    @Throws(PileException::class)
    private fun decode(byteArrayInputStream: ByteBuffer): PileData? {
        if (byteArrayInputStream.position() >= byteArrayInputStream.limit() + 2) {
            return null
        }
        val dataItemIdentifier = ByteArray(2)
        byteArrayInputStream.get(dataItemIdentifier)
        // An unknown identifier throws and aborts the parse.
        val data = PileData.decode(dataItemIdentifier)
            ?: throw PileException(PileErrorCode.PILE_DATA_EXCEPTION, "未定义的数据项")
        return data
    }

    override fun toString(): String {
        return "写数据项返回"
    }

    /**
     * Names result codes that the per-item byte can be compared against; the map itself stores the
     * raw byte.
     */
    enum class Result(val code: Byte) {
        SUCCESS(0x00),
        NO_RESPONSE(0x01),
        SET_CONTENT_ILLEGAL(0x02),
        PASSWORD_PERMISSION_INSUFFICIENT(0x03),
        NO_SUCH_ITEM(0x04),
        COMMAND_TIME_EXPIRED(0x05),
        TARGET_ADDRESS_NOT_EXIST(0x11),
        SEND_FAIL(0x12),
        MSG_FRAME_TOO_LONG(0x13)
    }


}
