/*
 * Parses a read-only data reply, registered for command byte 0x81, into a map from data item to
 * decoded value. After two leading bytes, the body is a run of entries. Each entry is a two-byte
 * identifier that PileData.decode turns into an item, followed by as many value bytes as that
 * item's dataLength. resolveData and decode share one ByteBuffer, so the order matters: decode
 * consumes the identifier, then resolveData reads the value.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import android.util.Log
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.connection.bluetooth_pile_control.basics.anotation.KlPileAnnotation
import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException
import java.nio.ByteBuffer

/**
 * 桩：上传只读数据 -- app：请求只读数据的响应
 * 读取桩只读数据响应帧 --桩给应用发送
 */
@KlPileAnnotation(0x81.toByte())
class ReadOnlyAttributeResponsePile(pileMessage: PileMessageResponse) :
    ResponsePile<Map<PileData, Any>>(pileMessage) {

    override fun resolveData(data: ByteArray): Map<PileData, Any> {
        // A field of two bytes or fewer holds no entry and throws.
        if (data.size <= 2)
            throw PileException(PileErrorCode.PILE_DATA_LOAD_EXCEPTION, "数据域长度异常")
        val byteArrayInputStream = ByteBuffer.wrap(data.copyOfRange(2, data.size))
        val map = HashMap<PileData, Any>()
        while (byteArrayInputStream.hasArray() && byteArrayInputStream.position() < byteArrayInputStream.limit()) {
            val data = decode(byteArrayInputStream)
            if (data == null) {
                Log.e("ReadOnlyAttributeResponsePile", "resolveData: empty")
                break
            }
            //只处理数据长度大于0的数据项
            if (data.data.dataLength > 0) {
                Log.d("ReadOnlyAttributeResponsePile", "resolveData: ")
                // Items with dataLength 0 take no value bytes and are left out of the map; an item
                // with dataLength 4 reads the next four bytes.
                val datas = ByteArray(data.data.dataLength)
                // If fewer bytes remain, the underflow leaves the position unchanged and is only
                // logged, and readValue then receives the zero-filled array.
                try {
                    byteArrayInputStream.get(datas)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonSimpleLog.e("ReadOnlyAttributeResponsePile", "resolveData: Exception", "flyme")
                }
                val readValue = data.readValue(datas)
                map[data] = readValue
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
        // An unknown identifier throws, which ends the whole parse.
        val data = PileData.decode(dataItemIdentifier)
            ?: throw PileException(PileErrorCode.PILE_DATA_EXCEPTION, "未定义的数据项")
        return data
    }

    override fun toString(): String {
        return "只读数据项返回"
    }

}
