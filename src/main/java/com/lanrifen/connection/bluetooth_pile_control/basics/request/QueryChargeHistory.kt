/*
 * Asks for charge history records with control code 0x28; the data field is 00 followed by
 * queryNum, which defaults to 1.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

class QueryChargeHistory(private val queryNum: Byte = 0x01) : BaseRequestMessage() {
    override fun controlCode(): Byte = 0x28

    override fun dataField(): ByteArray = byteArrayOf(0x00, queryNum)

    override fun FIN(): Boolean = true

    override fun FIR(): Boolean = true

    override fun toString(): String {
        return "查询充电记录"
    }
}
