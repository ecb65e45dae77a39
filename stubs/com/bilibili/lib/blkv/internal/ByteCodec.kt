// Stand-in for bilibili blkv's ByteCodec (com.bilibili.lib.blkv.internal): little-endian reads from an array.
package com.bilibili.lib.blkv.internal

object ByteCodec {
    private fun read(a: ByteArray, i: Int, n: Int): Long {
        var v = 0L
        for (k in 0 until n) v = v or ((a[i + k].toLong() and 0xFF) shl (8 * k))
        return v
    }

    @JvmStatic fun readShort(a: ByteArray, i: Int): Short = read(a, i, 2).toShort()
    @JvmStatic fun readInt(a: ByteArray, i: Int): Int = read(a, i, 4).toInt()
    @JvmStatic fun readLong(a: ByteArray, i: Int): Long = read(a, i, 8)
}
