/*
 * Gives a BaseBuffer view over the slice of a Java byte array that starts at offset and spans size
 * bytes. Indices from the base class are shifted by offset, so every access lands inside the
 * slice. Multi-byte writes are split into bytes by the private helpers, multi-byte reads go
 * through ByteCodec, and floating-point values are carried as their raw integer bits.
 */
package com.bilibili.lib.blkv.internal.nativebuffer

import com.bilibili.lib.blkv.internal.ByteCodec
import kv.mmap.BaseBuffer

internal class HeapByteBuffer(val buffer: ByteArray, offset: Int, size: Int): BaseBuffer(offset, size) {
    init {
        // Rejects a slice that does not fit the array: with a 16-byte array, offset 8 and size 8
        // pass, while size 9 gives 17 > 16 and throws.
        if (offset < 0 || size < 0 || offset + size > buffer.size) {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * These three overrides turn indices that BaseBuffer counts from the slice start into array
     * indices; with offset 8, a base position of 3 reaches buffer[11].
     */
    override fun position(): Int = super.position() + offset
    override fun advance(n: Int): Int = super.advance(n) + offset
    override fun checkedIndex(index: Int, range: Int): Int = super.checkedIndex(index, range) + offset

    override fun put(b: Byte): BaseBuffer {
        buffer[position()] = b
        return this
    }

    /**
     * Stores true as 1 and false as 0; readBoolean treats any nonzero byte as true.
     */
    override fun putBoolean(z: Boolean) = put(if (z) 1 else 0)
    /**
     * Raw bit conversion keeps NaN payloads unchanged, and readDouble and readFloat reverse it
     * with the matching bits-to-value calls.
     */
    override fun putDouble(d: Double) = putLong(java.lang.Double.doubleToRawLongBits(d))
    override fun putFloat(f: Float) = putInt(java.lang.Float.floatToRawIntBits(f))
    override fun putLong(l: Long) = also { putLong(advance(8), l) }
    override fun putLongAt(index: Int, l: Long) = also { putLong(checkedIndex(index, 8), l) }
    override fun putShort(s: Short) = also { putShort(advance(2), s) }
    override fun putInt(i: Int) = also { putInt(advance(4), i) }
    override fun putIntAt(index: Int, i: Int) = also { putInt(checkedIndex(index, 4), i) }
    override fun putBytes(bytes: ByteArray) = putBytes(bytes, 0, bytes.size)
    override fun putBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer {
        // The destination index comes from advance(len) before the copy; System.arraycopy throws
        // IndexOutOfBoundsException when off and len overrun the source array.
        System.arraycopy(bytes, off, buffer, advance(len), len)
        return this
    }

    override fun readBoolean() = readByte() != 0.toByte()
    override fun readByte(): Byte = buffer[position()]
    override fun readDouble(): Double = java.lang.Double.longBitsToDouble(readLong())
    override fun readFloat(): Float = java.lang.Float.intBitsToFloat(readInt())
    override fun readInt(): Int = ByteCodec.readInt(buffer, advance(4))
    override fun readLong(): Long = ByteCodec.readLong(buffer, advance(8))
    override fun getIntAt(index: Int): Int = ByteCodec.readInt(buffer, checkedIndex(index, 4))
    override fun getLongAt(index: Int): Long = ByteCodec.readLong(buffer, checkedIndex(index, 8))
    override fun readShort(): Short = ByteCodec.readShort(buffer, advance(2))
    override fun readBytes(bytes: ByteArray) = readBytes(bytes, 0, bytes.size)
    override fun readBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer {
        System.arraycopy(buffer, advance(len), bytes, off, len)
        return this
    }

    // Little-endian writes into the backing array.
    private fun putShort(i: Int, s: Short) {
        // For s = -2 the sign-extended int is 0xFFFFFFFE, giving 0xFE and then 0xFF; the 0xFF mask
        // drops the extended sign bits.
        buffer[i] = (s.toInt() and 0xFF).toByte()
        buffer[i + 1] = (s.toInt() ushr 8 and 0xFF).toByte()
    }

    /**
     * For v = 0x12345678 the bytes at i through i + 3 become 0x78, 0x56, 0x34 and 0x12.
     */
    private fun putInt(i: Int, v: Int) {
        buffer[i] = (v and 0xFF).toByte()
        buffer[i + 1] = (v ushr 8 and 0xFF).toByte()
        buffer[i + 2] = (v ushr 16 and 0xFF).toByte()
        buffer[i + 3] = (v ushr 24 and 0xFF).toByte()
    }

    private fun putLong(i: Int, l: Long) {
        buffer[i] = (l and 0xFF).toByte()
        buffer[i + 1] = (l ushr 8 and 0xFF).toByte()
        buffer[i + 2] = (l ushr 16 and 0xFF).toByte()
        buffer[i + 3] = (l ushr 24 and 0xFF).toByte()
        buffer[i + 4] = (l ushr 32 and 0xFF).toByte()
        buffer[i + 5] = (l ushr 40 and 0xFF).toByte()
        buffer[i + 6] = (l ushr 48 and 0xFF).toByte()
        buffer[i + 7] = (l ushr 56 and 0xFF).toByte()
    }
}
