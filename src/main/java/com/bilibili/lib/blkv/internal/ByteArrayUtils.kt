/*
 * Helpers for page-aligned sizing and for reading little-endian integers from a byte array at an
 * offset, with the first byte least significant.
 */
package com.bilibili.lib.blkv.internal

import kv.mmap.MapByteBuffer

/**
 * align to [MapByteBuffer.pageSize], eg sizeof(page)
 *
 * @param i initial size
 */
internal fun alignSize(i: Int): Int {
    require(i > 0) {
        "Initial size should > 0, but is $i"
    }
    val align = MapByteBuffer.pageSize
    // Rounds up to a multiple of the page size: with a 4096-byte page, 5000 gives
    // (4999+4096)/4096*4096 = 8192, while 4096 stays 4096.
    return (i - 1 + align) / align * align
}

internal fun ByteArray.readInt(i: Int): Int {
    // Masking with 0xFF stops sign extension, so bytes 01 02 00 00 give 0x0201 = 513.
    return this[i].toInt() and 0xFF or (
            (this[i + 1].toInt() and 0xFF) shl 8) or (
            (this[i + 2].toInt() and 0xFF) shl 16) or (
            (this[i + 3].toInt() and 0xFF) shl 24)
}

internal fun ByteArray.readLong(i: Int): Long {
    return (this[i].toLong() and 0xffL) or
            ((this[i + 1].toLong() and 0xffL) shl 8) or
            ((this[i + 2].toLong() and 0xffL) shl 16) or
            ((this[i + 3].toLong() and 0xffL) shl 24) or
            ((this[i + 4].toLong() and 0xffL) shl 32) or
            ((this[i + 5].toLong() and 0xffL) shl 40) or
            ((this[i + 6].toLong() and 0xffL) shl 48) or
            ((this[i + 7].toLong() and 0xffL) shl 56)
}

internal fun ByteArray.readShort(i: Int): Short {
    return ((this[i].toInt() and 0xFF
            or ((this[i + 1].toInt() and 0xFF) shl 8))).toShort()
}
