// Stand-in for bilibili blkv's kv.mmap.BaseBuffer: a little-endian byte window [0, size) with
// position, limit and mark; subclasses hold the bytes (a heap array, a mapped file).
package kv.mmap

abstract class BaseBuffer(val offset: Int, val size: Int) {
    private var pos = 0
    private var lim = size
    private var mrk = -1

    /** Writes one byte at the position and moves past it. */
    abstract fun put(b: Byte): BaseBuffer

    /** Reads the byte at the position and moves past it. */
    abstract fun readByte(): Byte

    fun offset(): Int = offset
    fun size(): Int = size
    fun capacity(): Int = size
    open fun position(): Int = pos
    fun limit(): Int = lim
    fun mark(): Int = mrk
    fun remaining(): Int = lim - pos
    fun hasRemaining(): Boolean = pos < lim

    fun position(p: Int): BaseBuffer = also {
        if (p < 0 || p > lim) throw IndexOutOfBoundsException("position $p, limit $lim")
        pos = p
        if (mrk > p) mrk = -1
    }

    fun limit(l: Int): BaseBuffer = also {
        if (l < 0 || l > size) throw IndexOutOfBoundsException("limit $l, size $size")
        lim = l
        if (pos > l) pos = l
        if (mrk > l) mrk = -1
    }

    fun mark(m: Int): BaseBuffer = also { mrk = m }

    /** Start and end of the data a store keeps in this buffer (position and limit). */
    fun dataStart(): Int = pos
    fun dataEnd(): Int = lim
    fun setDataStart(p: Int) {
        if (p < 0 || p > size) throw IndexOutOfBoundsException("start $p, size $size")
        if (lim < p) lim = p
        pos = p
    }
    fun setDataEnd(l: Int) = limit(l)

    /** Returns the position and moves it by n, failing when fewer than n bytes remain. */
    open fun advance(n: Int): Int {
        if (n < 0 || lim - pos < n) throw IndexOutOfBoundsException("need $n, remaining ${lim - pos}")
        val p = pos
        pos += n
        return p
    }

    /** Returns index when [index, index + range) lies in the buffer. */
    open fun checkedIndex(index: Int, range: Int): Int {
        if (index < 0 || range < 0 || index > size - range) throw IndexOutOfBoundsException("index $index, range $range, size $size")
        return index
    }

    private inline fun <R> at(index: Int, range: Int, block: () -> R): R {
        if (index < 0 || range < 0 || index > size - range) throw IndexOutOfBoundsException("index $index, range $range, size $size")
        val p = pos
        val l = lim
        lim = size
        pos = index
        try {
            return block()
        } finally {
            lim = l
            pos = p
        }
    }

    private fun putLE(v: Long, n: Int): BaseBuffer {
        for (i in 0 until n) put((v ushr (8 * i)).toByte())
        return this
    }

    private fun readLE(n: Int): Long {
        var v = 0L
        for (i in 0 until n) v = v or ((readByte().toLong() and 0xFF) shl (8 * i))
        return v
    }

    open fun putBoolean(z: Boolean): BaseBuffer = put(if (z) 1 else 0)
    open fun putShort(s: Short): BaseBuffer = putLE(s.toLong(), 2)
    open fun putInt(i: Int): BaseBuffer = putLE(i.toLong(), 4)
    open fun putLong(l: Long): BaseBuffer = putLE(l, 8)
    open fun putFloat(f: Float): BaseBuffer = putInt(java.lang.Float.floatToRawIntBits(f))
    open fun putDouble(d: Double): BaseBuffer = putLong(java.lang.Double.doubleToRawLongBits(d))
    open fun putIntAt(index: Int, i: Int): BaseBuffer = at(index, 4) { putInt(i) }
    open fun putLongAt(index: Int, l: Long): BaseBuffer = at(index, 8) { putLong(l) }
    open fun putBytes(bytes: ByteArray): BaseBuffer = putBytes(bytes, 0, bytes.size)
    open fun putBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer {
        for (i in off until off + len) put(bytes[i])
        return this
    }
    open fun putBytesAt(index: Int, bytes: ByteArray): BaseBuffer = putBytesAt(index, bytes, 0, bytes.size)
    open fun putBytesAt(index: Int, bytes: ByteArray, off: Int, len: Int): BaseBuffer = at(index, len) { putBytes(bytes, off, len) }

    open fun readBoolean(): Boolean = readByte() != 0.toByte()
    open fun readShort(): Short = readLE(2).toShort()
    open fun readInt(): Int = readLE(4).toInt()
    open fun readLong(): Long = readLE(8)
    open fun readFloat(): Float = java.lang.Float.intBitsToFloat(readInt())
    open fun readDouble(): Double = java.lang.Double.longBitsToDouble(readLong())
    open fun getIntAt(index: Int): Int = at(index, 4) { readInt() }
    open fun getLongAt(index: Int): Long = at(index, 8) { readLong() }
    open fun readBytes(bytes: ByteArray): BaseBuffer = readBytes(bytes, 0, bytes.size)
    open fun readBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer {
        for (i in off until off + len) bytes[i] = readByte()
        return this
    }
    open fun readBytes(index: Int, bytes: ByteArray, off: Int, len: Int): BaseBuffer = at(index, len) { readBytes(bytes, off, len) }

    // The names the value codec and the meta header use
    fun putByte(b: Byte): BaseBuffer = put(b)
    fun writeByte(b: Byte): BaseBuffer = put(b)
    fun writeBoolean(z: Boolean): BaseBuffer = putBoolean(z)
    fun writeShort(s: Short): BaseBuffer = putShort(s)
    fun writeInt(i: Int): BaseBuffer = putInt(i)
    fun writeLong(l: Long): BaseBuffer = putLong(l)
    fun writeFloat(f: Float): BaseBuffer = putFloat(f)
    fun writeDouble(d: Double): BaseBuffer = putDouble(d)
    fun write(bytes: ByteArray, off: Int, len: Int): BaseBuffer = putBytes(bytes, off, len)
    fun writeRaw(bytes: ByteArray): BaseBuffer = putBytes(bytes)
    fun writeInt(index: Int, i: Int): BaseBuffer = putIntAt(index, i)
    fun writeLong(index: Int, l: Long): BaseBuffer = putLongAt(index, l)
    fun readInt(index: Int): Int = getIntAt(index)
    fun readLong(index: Int): Long = getLongAt(index)
    fun readFully(bytes: ByteArray): BaseBuffer = readBytes(bytes)

    /** Copies what remains (at most dst.size bytes) into dst; returns the count. */
    fun readInto(dst: ByteArray): Int {
        val n = minOf(dst.size, remaining())
        readBytes(dst, 0, n)
        return n
    }
}
