/*
 * Maps size bytes of this file descriptor, starting at position, into a NativeByteBuffer with the
 * given read-only and shared modes.
 */
package kv.mmap

import com.bilibili.lib.blkv.internal.nativebuffer.NativeByteBuffer
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun FileDescriptor.mmap(position: Int, size: Int, readOnly: Boolean, shared: Boolean): MapByteBuffer {
    return NativeByteBuffer(this, position, size, readOnly, shared)
}
