/*
 * Parameter query for nine PileData items. The da 01 01 is unchanged by BaseAskMessage's reversal,
 * so the data field is 01 01 followed by each item's cmd bytes in the listed order.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

class AskChargeGunStatusMessage : BaseAskMessage() {
    override fun da(): ByteArray {
        return byteArrayOf(0x01, 0x01)
    }

    override fun body(): Array<PileData> {
        return arrayOf(
            PileData.DATA_B862,
            PileData.DATA_C030,
            PileData.DATA_B910,
            PileData.DATA_B882,
            PileData.DATA_B883,
            PileData.DATA_B884,
            PileData.DATA_B800,
            PileData.DATA_B801,
            PileData.DATA_B802,
        )
    }

}
