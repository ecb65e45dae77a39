/*
 * Writes a phone number as ASCII text: add, then the number, then A for the owner or B otherwise,
 * so "123" as owner gives add123A. Text longer than DATA_8114's dataLength throws PileException.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

class WritePhoneDataMessage(
    val phoneNum: String,
    val isOwner: Boolean = true
) : BaseWriteMessage() {

    override fun body(): Map<PileData, ByteArray> {
        val owner = if (isOwner) "A" else "B"
        return mutableMapOf<PileData, ByteArray>().apply {
            put(
                PileData.DATA_8114, ("add${phoneNum}${owner}").toByteArray(
                    Charsets.US_ASCII
                )
            )
        }
    }

    override fun toString(): String {
        return "写入手机号"
    }

}
