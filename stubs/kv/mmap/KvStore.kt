// Stand-in for bilibili blkv's kv.mmap.KvStore: a file-backed key-value store.
package kv.mmap

import java.io.Closeable

interface KvStore : Closeable {
    fun <T> get(key: String, defVal: T): T

    fun getAll(): Map<String, *>
}
