/*
 * Builds the byte frame for a pile command. Subclasses supply the command number, control code,
 * data field and FIR/FIN flags. protocolData joins the start byte, rtua, msta_seq, frameData, a
 * checksum and the end byte.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics

abstract class PileMessage : IPileMessage {
    final override val start: Byte = 0x68.toByte()
    /**
     * Read once per instance from the shared default, so updateDefaultRtua affects only messages
     * created afterwards.
     */
    override val rtua: ByteArray = IPileMessage.defaultRtua()

    override fun msta_seq(): ByteArray {
        // FIR adds 0x80 and FIN adds 0x40 to the address 2; with both set the byte is 0xC2.
        return byteArrayOf((master_station_address + finAndFir()).toByte(), commandSNum)
    }

    private val master_station_address = 2

    final override val end: Byte = 0x16

    abstract val commandSNum: Byte

    private fun finAndFir(): Int {
        var flag: Int = 0
        if (FIR()) {
            flag += 1 shl 7
        }
        if (FIN()) {
            flag += 1 shl 6
        }
        return flag
    }

    abstract fun FIN(): Boolean

    abstract fun FIR(): Boolean

    override fun protocolData(): ByteArray {
        var protocolData = byteArrayOf()
        protocolData += start
        protocolData += rtua
        protocolData += msta_seq()

        protocolData += frameData()

        // The checksum covers every byte added so far, start and rtua included.
        protocolData += IPileMessage.check(protocolData)
        protocolData += end
        return protocolData
    }

    override fun toString(): String {
        val data = protocolData()
        return "协议(${data.size}) byte：${to16(data)}"
    }

    override fun frameData(): ByteArray {
        val data = dataField()
        var frame = byteArrayOf()
        frame += start
        frame += controlCode()
        frame += dataLengthByteArray(data.size)
        frame += data
        return frame
    }

    private fun dataLengthByteArray(size: Int): ByteArray {
        if (size < 256) {
            // Sizes under 256 give the size then 0, so 5 becomes [5, 0].
            return byteArrayOf(size.toByte(), 0)
        }
        return size.toByteArray()
    }

    abstract fun dataField(): ByteArray

    abstract fun controlCode(): Byte
}
