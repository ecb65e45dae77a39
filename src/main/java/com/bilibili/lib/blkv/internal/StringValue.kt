/*
 * Wraps a string with its encoded byte length, either read from a buffer as a length followed by
 * raw bytes or taken from a caller's string.
 */
package com.bilibili.lib.blkv.internal

import kv.mmap.BaseBuffer

internal class StringValue : Value {
    val text: String

    //lazy load
    var bytes: ByteArray? = null
    private val sizeLazy: Lazy<Int>

    internal constructor(buffer: BaseBuffer) {
        val sz = buffer.readInt()
        if (sz < 0) {
            throw IllegalArgumentException("Illegal String size: $sz")
        }
        val bytes = ByteArray(sz)
        buffer.readBytes(bytes)
        text = String(bytes)
        // The stored size is the raw byte count read, before getByteSize adds its 8.
        sizeLazy = lazyOf(sz)
    }

    constructor(value: String, sz: Int = -1) {
        text = value
        // A non-positive size means unknown: encoding runs lazily on the first getByteSize call
        // and caches the bytes; otherwise bytes stays null.
        sizeLazy = if (sz <= 0) {
            buffer@ lazy {
                val newBytes = value.toByteArray()
                setBytes(newBytes)
                newBytes.size
            }
        } else {
            lazyOf(sz)
        }
    }


    override fun getValue(): String {
        return text
    }

    fun getByteSize(): Int {
        // payload plus tag and length
        return sizeLazy.value + 8
    }

    override fun toString(): String {
        return "StringValue: " + getValue() + ", size: " + getByteSize()
    }

    companion object {
        private fun StringValue.setBytes(d: ByteArray) {
            bytes = d
        }
    }

}
