/*
 * Declares a file that can be memory-mapped into buffers, locked over byte ranges, and have space
 * allocated.
 */
package kv.mmap

import java.io.Closeable
import java.nio.channels.FileLock

abstract class MappedFile(path: String, val readOnly: Boolean) : Closeable {

    /**
     * By default, the map starts at offset 0 and covers the file's current size.
     */
    abstract fun map(offset: Int = 0, size: Int = this.size, readOnly: Boolean = !this.readOnly): MapByteBuffer

    /**
     * Locks the given byte range as either shared or exclusive.
     */
    abstract fun lock2(position: Long, size: Long, shared: Boolean): FileLock

    abstract fun allocate(offset: Int = 0, size: Int, readOnly: Boolean = true)

    abstract val size: Int
}
