package com.bilibili.lib.blkv.internal

/**
 * size is the payload width, so a Long with 8 gives 12 in total.
 */
internal abstract class DataProcessor(size: Int, private val value: Any) : Value {
    /**
     * total size in the buffer, including the 4-byte tag
     */
    private val size = size + 4

    override fun getValue(): Any {
        return value
    }

    fun getSize(): Int {
        return size
    }

    override fun toString(): String {
        return "FixValue: " + value + " size: " + size
    }
}
