package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.varIntSize
import kv.mmap.BaseBuffer

/**
 * Resolves the value before measuring it, so calling this costs a decode.
 */
internal fun LazyValue.valueSizeNoTag(): Int {
    // 值内容的大小加上其长度前缀所占的大小，不含 tag
    return valueSize(value).let { len -> len + varIntSize(len) }
}

/**
 * Only the length-prefixed bytes are read; decoding happens later, when value is read.
 */
internal fun BaseBuffer.readLazyValue() = LazyValue(bytes = readBytes())
