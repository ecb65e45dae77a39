package com.lanrifen.connection.bluetooth_pile_control.basics.cmd

fun ByteArray?.toHLong(length: Int): Long {
    var value = 0L
    if (this == null) {
        return value
    }
    for (i in 0 until length) {
        // Little-endian: byte i contributes at bit 8*i, e.g. 0x34 0x12 gives 0x1234.
        value += (this[i].toUByte().toLong() shl (i * 8))
    }
    return value
}
