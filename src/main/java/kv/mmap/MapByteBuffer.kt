/*
 * Defines the abstract memory-mapped buffer: a closeable BaseBuffer that reports whether it is
 * read-only and shared, and that can be remapped to a new size.
 */
package kv.mmap

import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.Closeable
import java.io.IOException

abstract class MapByteBuffer(offset: Int, size: Int) : BaseBuffer(offset, size), Closeable {

    abstract val isReadOnly: Boolean
    abstract val isShared: Boolean

    /**
     * Returns a MapByteBuffer covering newSize bytes, and may throw IOException.
     */
    @Throws(IOException::class)
    abstract fun remap(newSize: Int): MapByteBuffer

    override fun toString(): String {
        return "MapByteBuffer(offset=${offset()}, size=${size()}, readOnly=$isReadOnly, shared=$isShared, mark=${mark()}, position=${position()}, limit=${limit()})"
    }

    companion object {
        /**
         * Read once from the native bridge when the companion loads; SharedPrefsKt uses it as the
         * default KvStore size.
         */
        val pageSize = NativeBridge.pageSize()
    }
}
