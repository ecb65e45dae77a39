package com.bilibili.lib.blkv.internal

import kv.mmap.BaseBuffer

/** Reader of the version-1 records: a 4-byte tag, then the payload (see [Value.readValue]). */
internal object TypedValue {
    fun read(buffer: BaseBuffer): Read = Read(Value.readValue(buffer))

    class Read(val raw: Value) {
        val value: Any
            get() = raw.getValue()
    }
}

/** The plain value of a version-1 record; a removed value gives null. */
internal fun unwrap(read: TypedValue.Read): Any? = read.raw.removedToNullValue()
