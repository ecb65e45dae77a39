/*
 * Represents a string set together with its serialized byte size. It is either parsed from a
 * buffer as an element count followed by tagged strings, or wrapped around an in-memory set. The
 * size is the sum of each element's StringValue size, so every element's tag and length are
 * counted.
 */
package com.bilibili.lib.blkv.internal

import kv.mmap.BaseBuffer

internal class StringSetValue : Value {
    val strings: Set<String>

    //lazy load
    var values: List<StringValue>? = null
    private val sizeLazy: Lazy<Int>

    internal constructor(buffer: BaseBuffer) {
        val sz = buffer.readInt()
        if (sz < 0) {
            throw IllegalArgumentException("Illegal StringSet size: $sz")
        }
        val stringValues: MutableList<StringValue> = ArrayList(sz)
        for (i in sz downTo 1) {
            val tag = buffer.readInt()
            // each element must carry the string tag
            if (tag != 64) {
                throw IllegalArgumentException("Expected String TAG, but is $tag")
            }
            stringValues.add(StringValue(buffer))
        }
        strings = stringValues.map { it.getValue() }.toHashSet()
        // Byte size sums every element read, so it matches the bytes consumed even when duplicate
        // strings collapse in the hash set.
        val byteSize = stringValues.sumOf { it.getByteSize() }
        sizeLazy = lazyOf(byteSize)
    }

    constructor(value: Set<String>, sz: Int) {
        strings = value
        // When no size is given, the size is computed on the first getByteSize call, which also
        // fills values; when a size is given, values stays null.
        sizeLazy = if (sz <= 0) {
            buffer@ lazy {
                val list = value.map { StringValue(it) }
                setValues(list)
                list.sumOf { it.getByteSize() }
            }
        } else {
            lazyOf(sz)
        }
    }

    override fun getValue(): Set<String> {
        return strings!!
    }

    fun getByteSize(): Int {
        // payload plus tag and length
        return sizeLazy.value + 8
    }

    override fun toString(): String {
        return "StringSetValue: " + getValue() + ", size: " + getByteSize()
    }

    companion object {
        private fun StringSetValue.setValues(d: List<StringValue>) {
            values = d
        }
    }
}
