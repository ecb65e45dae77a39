/*
 * Owns one native memory region, either an mmap of a file descriptor or, when fd is null, a
 * NativeBridge allocation, and releases it at most once. A zero address marks the ref as closed:
 * the address getter throws on it, and both resize and close set it, so ownership of a region
 * passes to at most one live ref.
 */
package com.bilibili.lib.blkv.internal.nativebuffer

import com.bilibili.lib.blkv.internal.FileSupport
import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.foundation.util.Closeables
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

internal class NativeRef(
    private var _address: Address,
    val size: Int,
    val fd: FileDescriptor?,
    val offset: Int,
    val readOnly: Boolean,
    val shared: Boolean
) : Closeable {
    val address: Address
        get() {
            if (_address == 0L) {
                throw IOException("Closed")
            }
            return _address
        }

    @Throws(IOException::class)
    fun resize(i: Int) : NativeRef {
        if (fd == null) {
            throw UnsupportedOperationException("Can't resize on non-map memory.")
        }

        return when {
            // Shrinking: unmap the tail and hand the remaining mapping to a new ref.
            i < size -> {
                // Example: size 8192 and i 4096 unmaps the upper 4096 bytes at a + 4096; the new
                // ref keeps a, and zeroing _address stops this ref's close from unmapping that
                // memory again.
                val a = address
                FileSupport.unmap(a + i, size - i)
                _address = 0
                NativeRef(a, i, fd, offset, readOnly, shared)
            }
            // Growing: map a new region and release this one.
            i > size -> {
                // The new region is mapped before this one is released, so a failed map throws
                // while this ref is still open and usable.
                val result = map(fd, offset, i, readOnly, shared)
                Closeables.close(this)
                result
            }
            else -> this
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (_address != 0L) {
            if (fd == null) {
                NativeBridge.free(_address)
            } else {
                FileSupport.unmap(_address, size)
            }
            _address = 0
        }
    }

    override fun toString() = "NativeRef(_address=$_address, size=$size, fd=$fd, " +
            "offset=$offset, readOnly=$readOnly, shared=$shared)"

    companion object {
        @Throws(IOException::class)
        fun map(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean):
                NativeRef = NativeRef(FileSupport.map(fd, offset, size, readOnly, shared),
            size, fd, offset, readOnly, shared)
    }
}
