// Stand-in for bilibili blkv's buffer helpers (kv.mmap.io.buffer): wraps a byte array as a BaseBuffer.
package kv.mmap.io.buffer

import kv.mmap.BaseBuffer

/** The bytes array[offset, offset + size) as a buffer, without copying. */
fun wrap(array: ByteArray, offset: Int = 0, size: Int = array.size - offset): BaseBuffer = HeapBuffer(array, offset, size)

internal class HeapBuffer(private val array: ByteArray, offset: Int, size: Int) : BaseBuffer(offset, size) {
    init {
        if (offset < 0 || size < 0 || offset + size > array.size) throw IndexOutOfBoundsException()
    }

    override fun put(b: Byte): BaseBuffer = also { array[offset + advance(1)] = b }

    override fun readByte(): Byte = array[offset + advance(1)]

    override fun putBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer =
        also { System.arraycopy(bytes, off, array, offset + advance(len), len) }

    override fun readBytes(bytes: ByteArray, off: Int, len: Int): BaseBuffer =
        also { System.arraycopy(array, offset + advance(len), bytes, off, len) }
}
