package com.bilibili.lib.blkv.internal

/**
 * 获取utf8的长度(没有编码)
 */
fun String.utf8Size(): Int {
    // Counts UTF-8 bytes without encoding, so "aé€" gives 1+2+3 = 6.
    var i = 0
    val length = this.length
    var byteCount = 0
    while (i < length) {
        val c = this[i].code
        if (c < 128) {
            byteCount++
        } else if (c < 2048) {
            byteCount += 2
        } else if (c < 55296 || c > 57343) {
            byteCount += 3
        } else { // surrogate
            // At the end of the string the missing next char reads as 0, so a trailing high
            // surrogate counts as unpaired.
            val low = if (i + 1 < length) this[i + 1].code else 0
            if (c > 56319 || low < 56320 || low > 57343) {
                // Unpaired surrogate counts as a single byte.
                byteCount++
            } else {
                // Valid surrogate pair takes four bytes.
                i++
                byteCount += 4
            }
        }
        i++
    }
    return byteCount
}
