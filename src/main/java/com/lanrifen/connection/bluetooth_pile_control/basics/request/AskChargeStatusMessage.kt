/*
 * Parameter query for DATA_8860, DATA_8861 and DATA_8862 with da 00 00, so the data field is two
 * zero bytes followed by their cmd bytes.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

class AskChargeStatusMessage : BaseAskMessage() {
    override fun da(): ByteArray {
        return byteArrayOf(0x00, 0x00)
    }

    override fun body(): Array<PileData> {
        return arrayOf(
            PileData.DATA_8860,
            PileData.DATA_8861,
            PileData.DATA_8862
        )
    }

}
