package com.lanrifen.connection.bluetooth_pile_control.basics

/** Byte helpers of the pile protocol: hex text, BCD time bytes and ints. */
object ByteTools {
    /** "240131" gives 0x24 0x01 0x31; an odd length gets a leading 0. */
    @JvmStatic
    fun hexStringToBytes(hex: String): ByteArray {
        val s = if (hex.length % 2 == 0) hex else "0$hex"
        return ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /** Upper-case hex text of the bytes, no separator. */
    @JvmStatic
    fun bytesToHexString(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""

    /** Four bytes, most significant first. */
    @JvmStatic
    fun intToByteArray(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())
}

/** Bytes as "0x12 0xAB ..." for logs. */
fun to16(data: ByteArray?): String =
    data?.joinToString(" ") { String.format("0x%02X", it.toInt() and 0xFF) } ?: "null"

@JvmName("to16Of")
fun ByteArray?.to16(): String = to16(this)

/** Two-byte length field, low byte first. */
fun Int.toByteArray(): ByteArray = byteArrayOf(toByte(), (this shr 8).toByte())
