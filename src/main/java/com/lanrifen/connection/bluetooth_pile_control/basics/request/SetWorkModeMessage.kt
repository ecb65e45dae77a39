/*
 * Writes the given work mode byte to DATA_8101. BaseWriteMessage pads it with zeros to that item's
 * dataLength and reverses it.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

class SetWorkModeMessage(private val workMode: Byte) : BaseWriteMessage() {

    override fun body(): Map<PileData, ByteArray> {
        return mutableMapOf<PileData, ByteArray>().apply {
            put(PileData.DATA_8101, byteArrayOf(workMode))
        }
    }

    override fun toString(): String {
        return "蓝牙工作模式设置"
    }

}
