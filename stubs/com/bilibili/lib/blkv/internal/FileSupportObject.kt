// Stand-in for bilibili blkv's file mapping (com.bilibili.lib.blkv.internal.FileSupport), on NativeBridge's
// heap regions: map reads the file region, writes go through to the file.
package com.bilibili.lib.blkv.internal

import java.io.FileDescriptor
import java.io.IOException

object FileSupport {
    @JvmStatic
    @Throws(IOException::class)
    fun map(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): Long =
        NativeBridge.newRegion(NativeBridge.readFile(fd, offset.toLong(), size), fd, offset.toLong(), shared && !readOnly)

    @JvmStatic
    @Throws(IOException::class)
    fun unmap(address: Long, size: Int) = NativeBridge.release(address)

    /** Grows the file to cover [offset, offset + length). */
    @JvmStatic
    @Throws(IOException::class)
    fun allocate(fd: FileDescriptor, offset: Int, length: Int, useSystem: Boolean) =
        NativeBridge.posix_fallocate(fd, offset, length)
}
