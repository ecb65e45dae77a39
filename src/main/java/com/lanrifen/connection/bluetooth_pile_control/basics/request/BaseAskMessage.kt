/*
 * Base for parameter queries sent with control code 0x01. Subclasses supply a two-byte da and an
 * ordered list of PileData items, and dataField joins them. Every build calls da() and body()
 * again.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.request

import com.lanrifen.connection.bluetooth_pile_control.basics.cmd.PileData

/**
 *类描述：数据参数请求
 *
 */
abstract class BaseAskMessage : BaseRequestMessage() {

    abstract fun da(): ByteArray

    abstract fun body(): Array<PileData>

    override fun dataField(): ByteArray {
        val dataField = mutableListOf<Byte>()
        body().map { it.data.cmd }.forEach { dataField.addAll(it.toList()) }
        // The da is reversed first, so da 01 02 with items A and B yields 02 01, then A.cmd, then
        // B.cmd.
        return da().reversedArray() + dataField.toByteArray()
    }

    override fun controlCode(): Byte {
        return 0x01
    }

    override fun FIN(): Boolean {
        return true
    }

    override fun FIR(): Boolean {
        return true
    }

    override fun toString(): String {
        return "参数查询:${body().map { "${it.name}," }.toList()}"
    }
}
