// Stand-in for bilibili blkv's native bridge (com.bilibili.lib.blkv.internal.NativeBridge): no native
// code. "Mapped" memory is a heap copy of the file region; writes to a shared writable region go
// straight through to the file, so the file always holds what the store wrote.
package com.bilibili.lib.blkv.internal

import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object NativeBridge {
    private class Region(val bytes: ByteArray, val fd: FileDescriptor?, val fileOffset: Long, val writeThrough: Boolean)

    private val regions = ConcurrentHashMap<Long, Region>()
    private val nextId = AtomicLong(1)

    @JvmStatic
    fun pageSize(): Int = 4096

    /** An address: region id in the high half, byte offset in the low half. */
    internal fun newRegion(bytes: ByteArray, fd: FileDescriptor?, fileOffset: Long, writeThrough: Boolean): Long {
        val id = nextId.getAndIncrement()
        regions[id] = Region(bytes, fd, fileOffset, writeThrough)
        return id shl 32
    }

    /** Releases the region when its start is given; releasing a tail keeps the memory until then. */
    internal fun release(address: Long) {
        if (address and 0xFFFFFFFFL == 0L) regions.remove(address ushr 32)
    }

    @JvmStatic
    fun free(address: Long) = release(address)

    /** Makes the file at least offset + length bytes long. */
    @JvmStatic
    fun posix_fallocate(fd: FileDescriptor, offset: Int, length: Int) {
        val end = offset.toLong() + length
        val out = FileOutputStream(fd).channel
        if (out.size() < end) out.write(ByteBuffer.wrap(ByteArray(1)), end - 1)
    }

    internal fun readFile(fd: FileDescriptor, offset: Long, size: Int): ByteArray {
        val bytes = ByteArray(size)
        val channel = FileInputStream(fd).channel
        val buf = ByteBuffer.wrap(bytes)
        while (buf.hasRemaining()) {
            if (channel.read(buf, offset + buf.position()) < 0) break
        }
        return bytes
    }

    private fun region(address: Long): Region =
        regions[address ushr 32] ?: throw IllegalStateException("Address not mapped: $address")

    private fun index(address: Long, index: Int): Int = (address and 0xFFFFFFFFL).toInt() + index

    private fun poke(address: Long, index: Int, v: Long, n: Int) {
        val r = region(address)
        val i = index(address, index)
        for (k in 0 until n) r.bytes[i + k] = (v ushr (8 * k)).toByte()
        sync(r, i, n)
    }

    private fun peek(address: Long, index: Int, n: Int): Long {
        val r = region(address)
        val i = index(address, index)
        var v = 0L
        for (k in 0 until n) v = v or ((r.bytes[i + k].toLong() and 0xFF) shl (8 * k))
        return v
    }

    private fun sync(r: Region, i: Int, n: Int) {
        if (!r.writeThrough || r.fd == null) return
        try {
            FileOutputStream(r.fd).channel.write(ByteBuffer.wrap(r.bytes, i, n), r.fileOffset + i)
        } catch (e: IOException) {
            android.util.Log.w("BLKV", "write through failed", e)
        }
    }

    @JvmStatic fun pokeByte(address: Long, index: Int, b: Byte) = poke(address, index, b.toLong(), 1)
    @JvmStatic fun pokeShort(address: Long, index: Int, s: Short) = poke(address, index, s.toLong(), 2)
    @JvmStatic fun pokeInt(address: Long, index: Int, i: Int) = poke(address, index, i.toLong(), 4)
    @JvmStatic fun pokeLong(address: Long, index: Int, l: Long) = poke(address, index, l, 8)

    @JvmStatic
    fun pokeBytes(address: Long, index: Int, bytes: ByteArray, off: Int, len: Int) {
        val r = region(address)
        val i = index(address, index)
        System.arraycopy(bytes, off, r.bytes, i, len)
        sync(r, i, len)
    }

    @JvmStatic fun peekByte(address: Long, index: Int): Byte = peek(address, index, 1).toByte()
    @JvmStatic fun peekShort(address: Long, index: Int): Short = peek(address, index, 2).toShort()
    @JvmStatic fun peekInt(address: Long, index: Int): Int = peek(address, index, 4).toInt()
    @JvmStatic fun peekLong(address: Long, index: Int): Long = peek(address, index, 8)

    @JvmStatic
    fun peekBytes(address: Long, index: Int, bytes: ByteArray, off: Int, len: Int) {
        System.arraycopy(region(address).bytes, index(address, index), bytes, off, len)
    }
}
