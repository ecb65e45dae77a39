/*
 * Thin wrappers over the platform Os calls that map, unmap and preallocate files. Each turns an
 * ErrnoException into an IOException, so callers handle a single checked type; other exceptions
 * are rethrown unchanged.
 */
package com.bilibili.lib.blkv.internal

import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun mmap(fd: FileDescriptor, offset: Int, length: Int, readOnly: Boolean, shared: Boolean): Long {
    try {
        // Address 0 lets the kernel choose where to map. Read-only maps get PROT_READ alone.
        // Shared maps write through to the file, while private ones keep their changes local to
        // this process.
        return Os.mmap(
                0,
                length.toLong(),
                if (readOnly) OsConstants.PROT_READ else OsConstants.PROT_READ or OsConstants.PROT_WRITE,
                if (shared) OsConstants.MAP_SHARED else OsConstants.MAP_PRIVATE,
                fd,
                offset.toLong()
        )
    } catch (e: Exception) {
        if (e is ErrnoException) {
            throw IOException(e)
        }
        throw e
    }
}

@Throws(IOException::class)
fun munmap(address: Long, length: Int) {
    try {
        // A zero address is treated as never mapped and skipped.
        if (address != 0L) {
            Os.munmap(address, length.toLong())
        }
    } catch (e: Exception) {
        if (e is ErrnoException) {
            throw IOException(e)
        }
        throw e
    }
}


@Throws(ErrnoException::class, IOException::class)
fun fallocate(fd: FileDescriptor, offset: Int, length: Int, useSystem: Boolean) {
    if (useSystem) {
        try {
            Os.posix_fallocate(fd, offset.toLong(), length.toLong())
        } catch (e: Exception) {
            if (e is ErrnoException) {
                throw IOException(e)
            }
            throw e
        }
    } else {
        NativeBridge.posix_fallocate(fd, offset, length)
    }
}
