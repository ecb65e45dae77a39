/*
 * Shared contract for pile messages, plus a checksum helper and a changeable default rtua that new
 * messages copy in.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics

/**
 * 操作桩的消息体接口
 */
interface IPileMessage {

    companion object {
        private var rtua: ByteArray = byteArrayOf(0x11, 0x11, 0x11, 0x22, 0x22, 0x22)

        @JvmStatic
        fun check(checkData: ByteArray): Byte {
            // Adds the bytes as signed values and keeps the low 8 bits, which equals an unsigned
            // sum mod 256: 0x81 and 0x68 give 0xE9.
            var check: Int = 0
            checkData.forEach {
                check += it
            }
            return (check and 0xFF).toByte()
        }
        @JvmStatic
        fun updateDefaultRtua(rtua: ByteArray) {
            Companion.rtua = rtua
        }

         @JvmStatic
         fun defaultRtua(): ByteArray {
            return rtua
        }
    }

    val start: Byte
    val rtua: ByteArray
    fun msta_seq(): ByteArray
    fun frameData(): ByteArray
    val end: Byte
    fun protocolData(): ByteArray
}
