/*
 * Adapts a RandomAccessFile to the MappedFile contract. Allocation and mapping go straight to the
 * file's descriptor, locks go through its FileChannel, and size is the file's current length. The
 * companion open picks mode "r" or "rw" from readOnly. close quietly releases both the file and
 * the channel, and finalize calls close when the object is collected.
 */
package com.bilibili.lib.blkv.internal.i

import com.bilibili.lib.blkv.internal.FileSupport
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import kv.mmap.MapByteBuffer
import kv.mmap.MappedFile
import kv.mmap.io.buffer.mmap

internal class FileBackend(
    val file: RandomAccessFile,
    path: String,
    readOnly: Boolean
) : MappedFile(path, readOnly) {
    override fun lock2(position: Long, size: Long, shared: Boolean): FileLock {
        return channel.lock(position, size, shared)
    }

    override val size: Int
        get() = file.length().toInt()

    override fun allocate(offset: Int, length: Int, shared: Boolean) {
        FileSupport.allocate(file.fd, offset, length, shared)
    }

    override fun map(offset: Int, length: Int, shared: Boolean): MapByteBuffer {
        return mmap(file.fd, offset, length, readOnly, shared)
    }

    override fun close() {
        file.closeQuietly()
        channel.closeQuietly()
    }

    val channel: FileChannel
        get() = file.channel

    protected fun finalize() {
        close()
    }

    companion object {
        fun open(path: String, readOnly: Boolean): MappedFile {
            return FileBackend(RandomAccessFile(path, if (readOnly) "r" else "rw"), path, readOnly)
        }
    }
}
