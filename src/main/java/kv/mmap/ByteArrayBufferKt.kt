/*
 * Exposes a byte array range as a heap-backed BaseBuffer, defaulting to the whole array.
 */
package kv.mmap

import com.bilibili.lib.blkv.internal.nativebuffer.HeapByteBuffer

fun ByteArray.wrap(offset: Int = 0, size: Int = this.size): BaseBuffer {
    return HeapByteBuffer(this, offset, size)
}
