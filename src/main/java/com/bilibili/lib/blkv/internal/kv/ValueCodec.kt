/*
 * Encodes values into a BaseBuffer as a tagged binary format and decodes them back, with lengths
 * and tags stored as 7-bit variable-length ints. writeValue dispatches on the runtime type to a
 * writeAsValue extension, which writes the tag and body, while readValue reads a tag and
 * dispatches to the matching read function. Containers nest by calling writeValue/readValue per
 * element, so reads must consume fields in exactly the order writes produced them.
 */
package com.bilibili.lib.blkv.internal.kv

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import kv.mmap.BaseBuffer
import com.bilibili.lib.blkv.internal.writeAsValue

// 以下为 Value 的编码实现

fun BaseBuffer.writeChar(c: Char) {
    val value = c.code
    writeShort(value.toShort())
}

fun BaseBuffer.writeVariantInt(value: Int) {
    var v = value
    // Emits the low 7 bits with the high bit set while any higher bits remain. For example, 300
    // becomes 0xAC then 0x02. The unsigned shift makes negative values end after five bytes, which
    // readVariantInt accepts.
    while (0 != v and 0x7F.inv()) {
        writeByte(((v and 0x7F) or 0x80).toByte())
        v = v ushr 7
    }
    writeByte(v.toByte())
}

fun BaseBuffer.writeValue(o: Any?) {
    // Null has no writeAsValue target, so only its tag is written; readValue maps tag 1 back to
    // null.
    if (o == null) {
        writeVariantInt(1)
        return
    }

    // Each branch yields a writer lambda that is run only after the match, and any type without a
    // branch fails before anything is written.
    val fn: (BaseBuffer.() -> Unit) = when (o) {
        is String -> o.writeAsValue()
        is Int -> o.writeAsValue()
        is Boolean -> o.writeAsValue()
        is Byte -> o.writeAsValue()
        is Short -> o.writeAsValue()
        is Long -> o.writeAsValue()
        is Float -> o.writeAsValue()
        is Double -> o.writeAsValue()
        is Char -> o.writeAsValue()
        is IntArray -> o.writeAsValue()
        is ByteArray -> o.writeAsValue()
        is BooleanArray -> o.writeAsValue()
        is LongArray -> o.writeAsValue()
        is ShortArray -> o.writeAsValue()
        is FloatArray -> o.writeAsValue()
        is DoubleArray -> o.writeAsValue()
        is CharArray -> o.writeAsValue()
        is Array<*> -> {
            // Arrays whose runtime component type is String use the string-array encoding; every
            // other object array is written element by element through writeValue.
            if (o.javaClass.componentType == String::class.java) {
                @Suppress("UNCHECKED_CAST")
                (o as Array<String>).writeAsValue()
            } else {
                o.writeAsValue()
            }
        }
        is Set<*> -> o.writeAsValue()
        is Map<*, *> -> o.writeAsValue()
        else -> throw UnsupportedOperationException("Unsupported type: ${o.javaClass.name}")
    }
    fn()
}

/**
 * The byte count, not the char count, is the length prefix. Four bytes per char is the upper bound
 * for the scratch buffer, since one char needs at most three bytes and a surrogate pair needs
 * four.
 */
fun BaseBuffer.writeString(value: String) {
    // 手动进行 UTF-8 编码，无法配对的代理字符写为 '?'，编码后的长度作为前缀写入
    val buf = ByteArray(value.length * 4)

    var bp = 0
    var c: Char
    var len = value.length

    var idx = 0
    // This fast path copies a leading all-ASCII run one byte per char before the general loop
    // takes over.
    while (idx < len) {
        c = value[idx]
        if (c.code < 0x80) {
            buf[bp++] = c.code.toByte()
            ++idx
        } else break
    }

    while (idx < len) {
        c = value[idx]
        if (c.code < 0x80) {
            buf[bp++] = c.code.toByte()
            ++idx
            while (idx < len && value[idx].code < 0x80) {
                buf[bp++] = value[idx].code.toByte()
                ++idx
            }
        } else if (c.code < 0x800) {
            buf[bp++] = ((c.code shr 6) or 0xC0).toByte()
            buf[bp++] = ((c.code and 0x3F) or 0x80).toByte()
            ++idx
        } else if (c.code in 0xD800..0xDFFF) {
            if (c.code <= 0xDBFF && len > idx + 1 && value[idx + 1].code in 0xDC00..0xDFFF) {
                // Merges a high and low surrogate into one supplementary code point, which is then
                // written as a four-byte sequence with 18/12/6/0-bit shifts.
                val surrogate = (c.code shl 10) + value[idx + 1].code - 56613888
                buf[bp++] = ((surrogate shr 18) or 0xf0).toByte()
                buf[bp++] = ((surrogate shr 12 and 0x3f) or 0x80).toByte()
                buf[bp++] = ((surrogate shr 6 and 0x3f) or 0x80).toByte()
                buf[bp++] = ((surrogate and 0x3f) or 0x80).toByte()
                idx += 2
            } else {
                // A lone or out-of-order surrogate cannot be encoded, so it becomes a single '?'
                // byte and the string length changes accordingly.
                buf[bp++] = '?'.code.toByte()
                ++idx
            }
        } else {
            buf[bp++] = ((c.code shr 12) or 0xe0).toByte()
            buf[bp++] = ((c.code shr 6 and 0x3f) or 0x80).toByte()
            buf[bp++] = ((c.code and 0x3f) or 0x80).toByte()
            ++idx
        }
    }
    writeVariantInt(bp)
    write(buf, 0, bp)
}

@Suppress("UNCHECKED_CAST")
fun BaseBuffer.writeMap(value: Map<*, *>) {
    // Entries are written in the map's iteration order, each key and value carrying its own tag.
    writeVariantInt(value.size)
    value.forEach { (k, v) ->
        writeValue(k)
        writeValue(v)
    }
}

fun BaseBuffer.writeSet(value: Set<*>) {
    writeVariantInt(value.size)
    value.forEach {
        writeValue(it)
    }
}

fun BaseBuffer.writeBytes(value: ByteArray) {
    writeVariantInt(value.size)
    writeRaw(value)
}

fun BaseBuffer.writeChars(value: CharArray) {
    writeVariantInt(value.size)
    value.forEach { c ->
        writeChar(c)
    }
}

fun BaseBuffer.writeDoubles(value: DoubleArray) {
    writeVariantInt(value.size)
    value.forEach { n ->
        writeDouble(n)
    }
}

fun BaseBuffer.writeFloats(value: FloatArray) {
    writeVariantInt(value.size)
    value.forEach { n ->
        writeFloat(n)
    }
}

fun BaseBuffer.writeInts(value: IntArray) {
    writeVariantInt(value.size)
    value.forEach { n ->
        writeInt(n)
    }
}

fun BaseBuffer.writeLongs(value: LongArray) {
    writeVariantInt(value.size)
    value.forEach { n ->
        writeLong(n)
    }
}

fun BaseBuffer.writeArray(value: Array<Any?>) {
    writeVariantInt(value.size)
    value.forEach(this::writeValue)
}

fun BaseBuffer.writeStrings(value: Array<String>) {
    writeVariantInt(value.size)
    value.forEach(this::writeString)
}

fun BaseBuffer.writeShorts(value: ShortArray) {
    writeVariantInt(value.size)
    value.forEach { n ->
        writeShort(n)
    }
}

fun BaseBuffer.writeBooleans(value: BooleanArray) {
    writeVariantInt(value.size)
    value.forEach { b ->
        writeBoolean(b)
    }
}


// 以下为 Value 的解码实现

fun BaseBuffer.readArray(): Array<Any?> {
    val len = readVariantInt()
    // readVariantInt can return a negative value from a five-byte encoding, so this check rejects
    // it with IllegalArgumentException before allocating.
    require(len >= 0)
    return Array(len) {
        readValue()
    }
}

fun BaseBuffer.readBooleans(): BooleanArray {
    val len = readVariantInt()
    require(len >= 0)
    return BooleanArray(len) {
        readBoolean()
    }
}

fun BaseBuffer.readBytes(): ByteArray {
    val size = readVariantInt()
    require(size >= 0)
    val bytes = ByteArray(size)
    // Reads exactly size bytes, so the declared length must not exceed what the buffer holds.
    readFully(bytes)
    return bytes
}

fun BaseBuffer.readChar(): Char {
    return readShort().toInt().toChar()
}

fun BaseBuffer.readChars(): CharArray {
    val len = readVariantInt()
    require(len >= 0)
    return CharArray(len) {
        readChar()
    }
}

fun BaseBuffer.readDoubles(): DoubleArray {
    val len = readVariantInt()
    require(len >= 0)
    return DoubleArray(len) {
        readDouble()
    }
}

fun BaseBuffer.readFloats(): FloatArray {
    val len = readVariantInt()
    require(len >= 0)
    return FloatArray(len) {
        readFloat()
    }
}

fun BaseBuffer.readInts(): IntArray {
    val len = readVariantInt()
    require(len >= 0)
    return IntArray(len) {
        readInt()
    }
}

fun BaseBuffer.readLongs(): LongArray {
    val len = readVariantInt()
    require(len >= 0)
    return LongArray(len) {
        readLong()
    }
}

fun BaseBuffer.readMap(): Map<*, *> {
    val len = readVariantInt()
    require(len >= 0)
    // ArrayMap is presized to the entry count; a repeated key keeps only its last value.
    return ArrayMap<Any?, Any?>(len).also { m ->
        for (i in 0 until len) {
            val k = readValue()
            val v = readValue()
            m[k] = v
        }
    }
}

fun BaseBuffer.readSet(): Set<*> {
    val len = readVariantInt()
    require(len >= 0)
    // Equal elements collapse, so the set can end up with fewer than len items.
    return ArraySet<Any?>(len).also { s ->
        for (i in 0 until len) {
            s.add(readValue())
        }
    }
}

fun BaseBuffer.readShorts(): ShortArray {
    val len = readVariantInt()
    require(len >= 0)
    return ShortArray(len) {
        readShort()
    }
}

fun BaseBuffer.readString(): String {
    // The UTF-8 bytes from writeString are decoded with Kotlin's String(ByteArray), which uses
    // UTF-8.
    return String(readBytes())
}

fun BaseBuffer.readStrings(): Array<String> {
    val len = readVariantInt()
    require(len >= 0)
    return Array(len) {
        readString()
    }
}

fun BaseBuffer.readValue(): Any? {
    // Each tag must match the one the matching writeAsValue emits.
    return when (val t = readVariantInt()) {
        1 -> null
        16 -> readInt()
        17 -> readInts()
        18 -> readBoolean()
        19 -> readBooleans()
        20 -> readLong()
        21 -> readLongs()
        22 -> readFloat()
        23 -> readFloats()
        24 -> readByte()
        25 -> readBytes()
        26 -> readShort()
        27 -> readShorts()
        28 -> readDouble()
        29 -> readDoubles()
        30 -> readChar()
        31 -> readChars()
        32 -> readString()
        33 -> readStrings()
        64 -> readArray()
        65 -> readSet()
        66 -> readMap()
        else -> {
            throw IllegalArgumentException("Unsupported tag: $t")
        }
    }
}

fun BaseBuffer.readVariantInt(): Int {
    var b: Byte
    b = readByte()
    var result = b.toInt()
    // A first byte without the high bit is the whole value, 0 to 127. Otherwise up to four more
    // bytes follow at shifts 7, 14, 21 and 28, and a fifth byte that still sets the continuation
    // bit is rejected as malformed.
    if (b.toInt() and 0x80 != 0) {
        result = result and 0x7F
        for (offset in 7 until 32 step 7) {
            b = readByte()
            result = result or (b.toInt() and 0x7F shl offset)
            if (b.toInt() and 0x80 == 0) return result
        }
        throw IllegalArgumentException("malformed variant int")
    }
    return result
}
