/*
 * Lists the data items known in pile messages and turns their raw bytes into values. decode finds
 * the entry for an identifier taken from a message, and readValue then converts that item's bytes,
 * using toHLong for numbers.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.cmd

/**
 * Reads the first length bytes as an unsigned little-endian number: [0x10, 0x27] gives 0x2710,
 * which is 10000. A null array gives 0; a length larger than the array throws.
 */
fun ByteArray?.toHLong(length: Int): Long {
    var value = 0L
    if (this == null) {
        return value
    }
    for (i in 0 until length) {
        value += (this[i].toUByte().toLong() shl (i * 8))
    }
    return value
}

/**
 * 数据项：两字节标识（低字节在前，与报文一致）和它的值的格式 [CmdValue]
 */
enum class PileData(val data: CmdValue) {
    /** 工作模式 */
    DATA_8101(CmdValue(byteArrayOf(0x01, 0x81.toByte()), CmdType.BIN, 1)),
    /** 手机号绑定（"add"+手机号+身份 写入，读出为手机号+结果） */
    DATA_8114(CmdValue(byteArrayOf(0x14, 0x81.toByte()), CmdType.ASCII, 20)),
    /** 故障字 */
    DATA_8860(CmdValue(byteArrayOf(0x60, 0x88.toByte()), CmdType.BIN, 4)),
    DATA_8861(CmdValue(byteArrayOf(0x61, 0x88.toByte()), CmdType.BIN, 4)),
    DATA_8862(CmdValue(byteArrayOf(0x62, 0x88.toByte()), CmdType.BIN, 4)),
    /** 充电流水号 */
    DATA_B800(CmdValue(byteArrayOf(0x00, 0xB8.toByte()), CmdType.BIN, 15)),
    /** 用户号 */
    DATA_B801(CmdValue(byteArrayOf(0x01, 0xB8.toByte()), CmdType.BIN, 8)),
    /** 卡号 */
    DATA_B802(CmdValue(byteArrayOf(0x02, 0xB8.toByte()), CmdType.BIN, 8)),
    /** 本次充电时长 */
    DATA_B862(CmdValue(byteArrayOf(0x62, 0xB8.toByte()), CmdType.NUMBER, 4)),
    /** 故障字 */
    DATA_B882(CmdValue(byteArrayOf(0x82.toByte(), 0xB8.toByte()), CmdType.BIN, 4)),
    DATA_B883(CmdValue(byteArrayOf(0x83.toByte(), 0xB8.toByte()), CmdType.BIN, 4)),
    DATA_B884(CmdValue(byteArrayOf(0x84.toByte(), 0xB8.toByte()), CmdType.BIN, 4)),
    /** 当前槽工作状态 */
    DATA_B910(CmdValue(byteArrayOf(0x10, 0xB9.toByte()), CmdType.NUMBER, 1)),
    /** 本次充电电量 */
    DATA_C030(CmdValue(byteArrayOf(0x30, 0xC0.toByte()), CmdType.NUMBER, 4, 2));

    /** 报文中的值（低字节在前）转成：NUMBER 为 Double（按精度缩小），ASCII/TEXT 为 String，BIN 为原始字节 */
    fun readValue(bytes: ByteArray): Any = when (data.type) {
        CmdType.NUMBER -> {
            var v = bytes.toHLong(bytes.size).toDouble()
            // Divides by 10 once per accuracy digit, so DATA_C030 with accuracy 2 turns 10000 into
            // 100.0.
            repeat(data.accuracy) { v /= 10 }
            v
        }
        // The bytes are reversed because text is stored low byte first; NUL and space padding is
        // trimmed.
        CmdType.ASCII, CmdType.TEXT -> String(bytes.reversedArray(), Charsets.US_ASCII).trim('\u0000', ' ')
        CmdType.BIN -> bytes
    }

    companion object {
        /**
         * Matches by content, low byte first as in the message, and returns null for an unknown
         * identifier.
         */
        fun decode(identifier: ByteArray): PileData? = values().find { it.data.cmd.contentEquals(identifier) }
    }
}

/**
 * JvmName stops a clash with the extension, which compiles to the same static signature.
 */
@JvmName("toHLongOf")
fun toHLong(bytes: ByteArray?, length: Int): Long = bytes.toHLong(length)
