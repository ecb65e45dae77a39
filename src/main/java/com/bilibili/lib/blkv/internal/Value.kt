/*
 * Defines the common value type and the codec between Kotlin values and tagged buffer entries.
 * createValue picks a wrapper by runtime type and sizes fixed-width values through DataProcessor.
 * readValue reads a tag, decodes the payload and passes primitive results back through
 * createValue, while strings and string sets parse themselves from the buffer.
 */
package com.bilibili.lib.blkv.internal

import kv.mmap.BaseBuffer

internal interface Value {
    fun getValue(): Any

    companion object {
        /**
         * sz reaches only the string and string set wrappers; a non-positive value makes them work
         * out their size later.
         */
        fun createValue(value: Any, sz: Int = -1): Value {
            return when (value) {
                is String -> {
                    StringValue(value, sz)
                }
                is Int -> object : DataProcessor(4, value) {
                }
                is Boolean -> object : DataProcessor(1, value) {
                }
                is Long -> object : DataProcessor(8, value) {
                }
                is Float -> object : DataProcessor(4, value) {
                }
                is Set<*> -> {
                    StringSetValue(value as Set<String>, sz)
                }
                is Unit -> object : DataProcessor(0, value) {
                }
                else -> {
                    throw IllegalStateException("Unsupported Type: " + value.javaClass)
                }
            }
        }

        fun readValue(buffer: BaseBuffer): Value {
            val tag = buffer.readInt()
            // The string and string set branches return early because their constructors read the
            // rest of the entry; the other branches yield a raw value for createValue.
            val v: Any = when (tag) {
                // removed value
                1 -> {
                    Unit
                }
                // string
                64 -> {
                    return StringValue(buffer)
                }
                // string set
                65 -> {
                    return StringSetValue(buffer)
                }
                // int
                32 -> {
                    buffer.readInt()
                }
                // long
                33 -> {
                    buffer.readLong()
                }
                // float
                34 -> {
                    buffer.readFloat()
                }
                // boolean
                35 -> {
                    buffer.readBoolean()
                }
                else -> {
                    throw IllegalArgumentException("Unknown tag $tag")
                }
            }
            return createValue(v)
        }
    }
}
