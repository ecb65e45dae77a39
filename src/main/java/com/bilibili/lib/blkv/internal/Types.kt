/*
 * Computes the exact encoded byte size of values for the key-value binary format, and pairs each
 * supported value with a writer lambda that puts a varint type tag and then the payload into a
 * BaseBuffer. sizeAndAction is the entry point for one value: its size lets a caller reserve space
 * before running the returned writer. The size helpers mirror the writer layout and count one byte
 * per tag, since every tag here is below 128 and fits one varint byte. Containers recurse through
 * valueSize(Any?), so nested sets, maps and generic arrays are sized element by element, each with
 * its own tag.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.valueSizeNoTag
import com.bilibili.lib.blkv.internal.kv.writeArray
import com.bilibili.lib.blkv.internal.kv.writeBooleans
import com.bilibili.lib.blkv.internal.kv.writeBytes
import com.bilibili.lib.blkv.internal.kv.writeChar
import com.bilibili.lib.blkv.internal.kv.writeChars
import com.bilibili.lib.blkv.internal.kv.writeDoubles
import com.bilibili.lib.blkv.internal.kv.writeFloats
import com.bilibili.lib.blkv.internal.kv.writeInts
import com.bilibili.lib.blkv.internal.kv.writeLongs
import com.bilibili.lib.blkv.internal.kv.writeMap
import com.bilibili.lib.blkv.internal.kv.writeSet
import com.bilibili.lib.blkv.internal.kv.writeShorts
import com.bilibili.lib.blkv.internal.kv.writeString
import com.bilibili.lib.blkv.internal.kv.writeStrings
import com.bilibili.lib.blkv.internal.kv.writeVariantInt
import com.bilibili.lib.foundation.log.Logger2
import com.bilibili.lib.foundation.log.TagLoggers
import kv.mmap.BaseBuffer

internal val logger: Logger2 = TagLoggers.getLogger("BLKV")

// Number of bytes needed to encode i as a varint.
internal fun varIntSize(i: Int): Int {
    // Each mask keeps every bit above the low 7, 14, 21 or 28 bits, so a zero result means the
    // value fits in that many 7-bit groups. For example, 127 gives 1, 128 gives 2 and 16384 gives
    // 3; any negative value has the sign bit set, fails every test and takes 5.
    if (i and -0x80 == 0) {
        return 1
    }
    if (i and -0x4000 == 0) {
        return 2
    }
    if (i and -0x200000 == 0) {
        return 3
    }
    if (i and -0x10000000 == 0) {
        return 4
    }
    return 5
}

/**
 * Per entry, this counts the key's UTF-8 bytes, its varint length prefix and the value without its
 * tag; key "ab" adds 2 + 1 = 3 before the value. An empty map sums to 0.
 */
internal fun Map<String, LazyValue>.kvPairSize() =
    map { (k: String, v) ->
        val len = k.utf8Size()
        len + varIntSize(len) + v.valueSizeNoTag()
    }.sum()

internal fun Set<*>.valueSize(): Int {
    // Starts with the count prefix plus one tag byte, then adds each element's full tagged size;
    // setOf(1, 2) gives 1 + 1 + 5 + 5 = 12.
    var size = varIntSize(this.size) + 1
    for (e in this) {
        size += valueSize(e)
    }
    return size
}

internal fun Array<*>.valueSize(): Int {
    // Same layout as the set case; null elements add 1 each, and an element of an unsupported type
    // throws IllegalArgumentException.
    var size = varIntSize(this.size) + 1
    for (e in this) {
        size += valueSize(e)
    }
    return size
}

internal fun Array<String>.valueSize(): Int {
    // String-array elements carry no per-element tag, only a length prefix and bytes;
    // arrayOf("hi") gives 1 + 1 + 1 + 2 = 5.
    var size = varIntSize(this.size) + 1
    for (e in this) {
        val len = e.utf8Size()
        size += len
        size += varIntSize(len)
    }
    return size
}

// Each writer emits the value's type tag first, then its payload.
internal fun Any?.sizeAndAction(): Pair<Int, BaseBuffer.() -> Unit> {
    // Every returned size includes the one-byte tag written first by its lambda, so size and
    // writer must change together; null is just tag 1 with no payload.
    return when (this) {
        null -> 1 to {
            writeVariantInt(1)
        }
        is String -> {
            val len = this.utf8Size()
            len + varIntSize(len) + 1 to {
                writeVariantInt(32)
                writeString(this@sizeAndAction)
            }
        }
        is Int -> 5 to {
            writeVariantInt(16)
            putInt(this@sizeAndAction)
        }
        is Boolean -> 2 to {
            writeVariantInt(18)
            putBoolean(this@sizeAndAction)
        }
        is Byte -> 2 to {
            writeVariantInt(24)
            putByte(this@sizeAndAction)
        }
        is Short -> 3 to {
            writeVariantInt(26)
            putShort(this@sizeAndAction)
        }
        is Long -> 9 to {
            writeVariantInt(20)
            putLong(this@sizeAndAction)
        }
        is Float -> 5 to {
            writeVariantInt(22)
            putFloat(this@sizeAndAction)
        }
        is Double -> 9 to {
            writeVariantInt(28)
            putDouble(this@sizeAndAction)
        }
        is Char -> 3 to {
            writeVariantInt(30)
            writeChar(this@sizeAndAction)
        }
        is IntArray -> {
            // Primitive arrays take tag, count prefix and packed elements; an IntArray of 3 gives
            // 1 + 12 + 1 = 14.
            val size = 1 + this.size * 4
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(17)
                writeInts(this@sizeAndAction)
            }
        }
        is ByteArray -> {
            val len = 1 + this.size
            varIntSize(this.size) + len to {
                writeVariantInt(25)
                writeBytes(this@sizeAndAction)
            }
        }
        is BooleanArray -> {
            val len = 1 + this.size
            varIntSize(this.size) + len to {
                writeVariantInt(19)
                writeBooleans(this@sizeAndAction)
            }
        }
        is LongArray -> {
            val size = 1 + this.size * 8
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(21)
                writeLongs(this@sizeAndAction)
            }
        }
        is ShortArray -> {
            val size = 1 + this.size * 2
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(27)
                writeShorts(this@sizeAndAction)
            }
        }
        is FloatArray -> {
            val size = 1 + this.size * 4
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(23)
                writeFloats(this@sizeAndAction)
            }
        }
        is DoubleArray -> {
            val size = 1 + this.size * 8
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(29)
                writeDoubles(this@sizeAndAction)
            }
        }
        is CharArray -> {
            val size = 1 + this.size * 2
            val len = varIntSize(this.size) + size
            len to {
                writeVariantInt(31)
                writeChars(this@sizeAndAction)
            }
        }
        is Array<*> -> {
            val cls = this::class.java
            // Generics are erased, so the runtime component class picks the branch: an array
            // created as Array<String> uses the untagged string layout under tag 33. An
            // Array<Any?> that holds only strings has a different component class and goes through
            // tag 64 with a tag on every element.
            if (cls.componentType == String::class.java) {
                @Suppress("UNCHECKED_CAST")
                val strs = this as Array<String>
                val len = strs.valueSize()
                len to {
                    writeVariantInt(33)
                    writeStrings(strs)
                }
            } else {
                // Resolves to the Array<*> extension, which sizes each element through
                // valueSize(Any?).
                val len = valueSize()
                len to {
                    writeVariantInt(64)
                    @Suppress("UNCHECKED_CAST")
                    writeArray(this@sizeAndAction as Array<Any?>)
                }
            }
        }
        is Set<*> -> {
            val len = valueSize()
            len to {
                writeVariantInt(65)
                writeSet(this@sizeAndAction)
            }
        }
        is Map<*, *> -> {
            // Resolves to the Map<*, *> extension below, where every key and every value is sized
            // with its own tag.
            val len = valueSize()
            len to {
                writeVariantInt(66)
                writeMap(this@sizeAndAction)
            }
        }

        else -> throw IllegalArgumentException("Unsupported type: ${this.javaClass.name}")
    }
}


internal fun Map<*, *>.valueSize(): Int {
    // mapOf("a" to 1) gives 1 + 1 for count and tag, 1 + 1 + 1 for the tagged key, and 5 for the
    // value, so 10 in total.
    var size = varIntSize(this.size) + 1
    for ((k, v) in this) {
        size += valueSize(k)
        size += valueSize(v)
    }
    return size
}

internal fun valueSize(v: Any?): Int {
    // Returns the same sizes as sizeAndAction without building a writer, and is what the container
    // extensions call for every nested element. A change to any tag or payload width has to be
    // made in both places. Unsupported types throw IllegalArgumentException here as well.
    return when (v) {
        null -> 1
        is String -> {
            val len = v.utf8Size()
            1 + varIntSize(len) + len
        }
        is Int -> 5
        is Boolean -> 2
        is Byte -> 2
        is Short -> 3
        is Long -> 9
        is Float -> 5
        is Double -> 9
        is Char -> 3
        is IntArray -> 1 + varIntSize(v.size) + v.size * 4
        is ByteArray -> 1 + varIntSize(v.size) + v.size
        is BooleanArray -> 1 + varIntSize(v.size) + v.size
        is LongArray -> 1 + varIntSize(v.size) + v.size * 8
        is ShortArray -> 1 + varIntSize(v.size) + v.size * 2
        is FloatArray -> 1 + varIntSize(v.size) + v.size * 4
        is DoubleArray -> 1 + varIntSize(v.size) + v.size * 8
        is CharArray -> 1 + varIntSize(v.size) + v.size * 2
        is Array<*> -> {
            val cls = v::class.java
            // Applies the same component-class test as sizeAndAction, so a nested array is sized
            // with the same string or generic layout that its writer uses.
            if (cls.componentType == String::class.java) {
                @Suppress("UNCHECKED_CAST")
                val arr = v as Array<String>
                arr.valueSize()
            } else {
                v.valueSize()
            }
        }
        is Set<*> -> v.valueSize()
        is Map<*, *> -> v.valueSize()
        else -> throw IllegalArgumentException("Unsupported type: ${v::class.java.name}")
    }
}
