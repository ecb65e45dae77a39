/*
 * Writes one key-value record: the key, the resolved value's byte size as a variable-length int,
 * then the value bytes.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.sizeAndAction
import kv.mmap.BaseBuffer

internal fun BaseBuffer.writeKV(key: String, value: LazyValue) {
    val resolved = value.value
    val (valSize, writeVal) = resolved.sizeAndAction()
    writeString(key)
    writeVariantInt(valSize)
    writeVal(this)
}
