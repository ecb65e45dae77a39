/*
 * Parameter query for the single DATA_8114 item, which is the same item WritePhoneDataMessage
 * writes, with da 00 00.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

class AskPhoneMessage : BaseAskMessage() {
    override fun da(): ByteArray {
        return byteArrayOf(0x00, 0x00)
    }

    override fun body(): Array<PileData> {
        return arrayOf(
            PileData.DATA_8114
        )
    }
}
