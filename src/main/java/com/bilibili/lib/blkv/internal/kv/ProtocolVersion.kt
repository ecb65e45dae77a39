/*
 * Maps a stored version number to a reader for one key and value entry. Version 1 reads two
 * TypedValue records, requires a String key, and keeps the second already decoded. Version 2 reads
 * both directly.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.TypedValue
import com.bilibili.lib.blkv.internal.unwrap
import kv.mmap.BaseBuffer

internal enum class ProtocolVersion(val ver: Int, val reader: (BaseBuffer) -> Pair<String, LazyValue>) {
    V1_0(1, { buffer ->
        val fb = TypedValue
        val key = fb.read(buffer).value
        require(key is String) { "Expected String , but is ${key.javaClass}" }
        key to LazyValue.of(unwrap(fb.read(buffer)))
    }),
    V1_1(2, { buffer ->
        buffer.readString() to buffer.readLazyValue()
    });

    companion object {
        fun fromVer(ver: Int):
            ProtocolVersion? {
            // Any number other than 1 or 2 yields null instead of throwing.
            return when (ver) {
                1 -> {
                    V1_0
                }
                2 -> {
                    V1_1
                }
                else -> null
            }
        }
    }
}
