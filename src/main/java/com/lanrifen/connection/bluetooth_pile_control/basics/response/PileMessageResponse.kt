/*
 * Holds one received frame split into address, msta_seq, control code and data field, and derives
 * frame flags from msta_seq bits. The low five bits of the second msta_seq byte give commandSNum,
 * so 0xE5 yields 5. The top two bits of the first byte give FIR and FIN, and when both are set the
 * frame is a single frame. msta_seq needs at least two bytes, or construction fails at
 * commandSNum.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response

import com.lanrifen.connection.bluetooth_pile_control.basics.PileMessage
import com.lanrifen.connection.bluetooth_pile_control.basics.to16

class PileMessageResponse(
    override val rtua: ByteArray,
    val msta_seq: ByteArray,
    val controlCode: Byte,
    val dataField: ByteArray,
) : PileMessage() {

    override val commandSNum: Byte = (msta_seq[1].toInt() and 0b00011111).toByte()

    override fun msta_seq(): ByteArray {
        return msta_seq
    }

    override fun FIR(): Boolean {
        return msta_seq[0].toInt() and 0b10000000 == 0b10000000
    }

    override fun FIN(): Boolean {
        return msta_seq[0].toInt() and 0b01000000 == 0b01000000
    }

    override fun controlCode(): Byte {
        return controlCode
    }

    override fun dataField(): ByteArray {
        return dataField
    }


    fun isSingleFrame(): Boolean {
        return FIN() && FIR()
    }

    override fun toString(): String {
        return buildString {
            if (isSingleFrame()) {
                append("单帧(${to16(byteArrayOf(controlCode()))})")
            } else {
                append("非单帧(${to16(byteArrayOf(controlCode()))}){${FIN()},${FIR()}}")
            }
            append(",rtua:${to16(rtua)}")
            append(",数据域长度:${dataField().size}")
        }
    }


}
