/*
 * Base for write requests with control code 0x08. The data field is 00 11, then three zero bytes,
 * then for each body entry its cmd bytes followed by the value fitted to that item's dataLength. A
 * value longer than dataLength throws PileException.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileErrorCode
import com.lanrifen.connection.bluetooth_pile_control.basics.error.PileException

abstract class BaseWriteMessage : BaseRequestMessage() {
    override fun controlCode(): Byte = 0x08

    override fun dataField(): ByteArray {
        return byteArrayOf(0x00, 0x11) + pwd() + getBodyData()
    }

    abstract fun body(): Map<PileData, ByteArray>

    private fun getBodyData(): ByteArray =
        body().entries.flatMap { it.key.data.cmd.toList() + itemContent(it.key, it.value).toList() }
            .toByteArray()

    private fun pwd(): ByteArray {
        return byteArrayOf(0x00, 0x00, 0x00)
    }

    /**
     * A value shorter than dataLength is zero-padded at the end and then reversed, so the padding
     * comes first: dataLength 4 with [05] gives 00 00 00 05.
     */
    private fun itemContent(type: PileData, data: ByteArray): ByteArray {
        if (data.size == type.data.dataLength) {
            return data.reversedArray()
        } else if (data.size > type.data.dataLength) {
            throw PileException(PileErrorCode.PILE_DATA_EXCEPTION, "数据字段异常")
        }
        return (data + ByteArray(type.data.dataLength - data.size)).reversedArray()
    }

    override fun FIN(): Boolean {
        return true
    }

    override fun FIR(): Boolean {
        return true
    }
}
