/*
 * Gives a MapByteBuffer view over native memory held by a NativeRef, which the secondary
 * constructor gets by mapping a file descriptor through NativeRef.map. Every read and write passes
 * ref.address, together with an index from the base class cursor or from checkedIndex, to a
 * NativeBridge peek or poke call, so no Java array is involved. close, remap and finalize all work
 * on that same ref, and remap returns a new wrapper when the size changes.
 */
package com.bilibili.lib.blkv.internal.nativebuffer

import com.bilibili.lib.blkv.internal.NativeBridge
import kv.mmap.BaseBuffer
import kv.mmap.MapByteBuffer
import java.io.FileDescriptor
import java.io.IOException

/**
 * The primary constructor adopts an existing NativeRef and hands its offset and size to
 * MapByteBuffer.
 */
internal class NativeByteBuffer(val ref: NativeRef) : MapByteBuffer(ref.offset, ref.size) {
    @Throws(IOException::class)
    constructor(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean):
            this(NativeRef.map(fd, offset, size, readOnly, shared))

    /**
     * Synchronized so that concurrent close calls, including the one made from finalize, reach
     * ref.close one at a time.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        ref.close()
    }

    /**
     * Asking for the current size returns this buffer unchanged; any other size wraps the
     * NativeRef returned by ref.resize(i) in a new NativeByteBuffer, which takes its offset and
     * size from that ref.
     */
    @Throws(IOException::class)
    override fun remap(i: Int) = if (i != size) {
        NativeByteBuffer(ref.resize(i))
    } else {
        this
    }

    /**
     * put and readByte use position() directly, while the multi-byte accessors take their index
     * from advance or checkedIndex, given the value's width in bytes.
     */
    override fun put(b: Byte): BaseBuffer {
        NativeBridge.pokeByte(ref.address, position(), b)
        return this
    }

    override fun putBoolean(z: Boolean) = put(if (z) 1 else 0)
    override fun putDouble(d: Double) = putLong(java.lang.Double.doubleToRawLongBits(d))
    override fun putFloat(f: Float) = putInt(java.lang.Float.floatToRawIntBits(f))
    override fun putLong(l: Long) = also { NativeBridge.pokeLong(ref.address, advance(8), l) }
    override fun putLongAt(index: Int, l: Long) = also { NativeBridge.pokeLong(ref.address, checkedIndex(index, 8), l) }
    override fun putShort(s: Short) = also { NativeBridge.pokeShort(ref.address, advance(2), s) }
    override fun putInt(i: Int) = also { NativeBridge.pokeInt(ref.address, advance(4), i) }
    override fun putIntAt(index: Int, i: Int) = also { NativeBridge.pokeInt(ref.address, checkedIndex(index, 4), i) }
    override fun putBytesAt(index: Int, bytes: ByteArray) = putBytesAt(index, bytes, 0, bytes.size)
    /**
     * The At variants, and readBytes with an index, check index against len bytes through
     * checkedIndex instead of taking their slot from advance.
     */
    override fun putBytesAt(index: Int, bytes: ByteArray, off: Int, len: Int) = also {
        NativeBridge.pokeBytes(ref.address, checkedIndex(index, len), bytes, off, len)
    }
    override fun putBytes(bytes: ByteArray) = putBytes(bytes, 0, bytes.size)
    override fun putBytes(b: ByteArray, off: Int, len: Int) = also {
        NativeBridge.pokeBytes(ref.address, advance(len), b, off, len)
    }

    override fun readBoolean() = readByte() != 0.toByte()
    override fun readByte(): Byte = NativeBridge.peekByte(ref.address, position())
    override fun readDouble(): Double = java.lang.Double.longBitsToDouble(readLong())
    override fun readFloat(): Float = java.lang.Float.intBitsToFloat(readInt())
    override fun readInt(): Int = NativeBridge.peekInt(ref.address, advance(4))
    override fun readLong(): Long = NativeBridge.peekLong(ref.address, advance(8))
    override fun getIntAt(index: Int): Int = NativeBridge.peekInt(ref.address, checkedIndex(index, 4))
    override fun getLongAt(index: Int): Long = NativeBridge.peekLong(ref.address, checkedIndex(index, 8))
    override fun readShort(): Short = NativeBridge.peekShort(ref.address, advance(2))
    override fun readBytes(bytes: ByteArray) = readBytes(bytes, 0, bytes.size)
    override fun readBytes(index: Int, bytes: ByteArray, off: Int, len: Int) = also {
        NativeBridge.peekBytes(ref.address, checkedIndex(index, len), bytes, off, len)
    }

    override fun readBytes(bytes: ByteArray, off: Int, len: Int) = also {
        NativeBridge.peekBytes(ref.address, advance(len), bytes, off, len)
    }

    /**
     * Both flags come straight from ref, which also holds the address, offset and size used above.
     */
    override val isReadOnly: Boolean get() = ref.readOnly
    override val isShared: Boolean get() = ref.shared
    override fun toString() = "NativeByteBuffer(ref=$ref) ${super.toString()}"

    /**
     * When the buffer is collected without an explicit close, finalize still calls close and so
     * reaches ref.close; an IOException from it is declared, not caught.
     */
    @Throws(IOException::class)
    protected fun finalize() {
        close()
    }
}
