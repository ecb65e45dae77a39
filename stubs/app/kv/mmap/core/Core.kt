// Stand-in for bilibili blkv's core entry points as the store imports them (app.kv.mmap.core).
package app.kv.mmap.core

import kv.mmap.BaseBuffer

typealias KvStore = kv.mmap.KvStore

/** This array as a buffer over its whole length. */
fun ByteArray.wrap(): BaseBuffer = kv.mmap.io.buffer.wrap(this)
