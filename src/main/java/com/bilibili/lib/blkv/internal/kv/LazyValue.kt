/*
 * Keeps a value either as given or as encoded bytes that value decodes through
 * wrap(...).readValue(). A failed decode is logged and leaves _value unchanged, which is null by
 * default. equals, hashCode and toString all go through value, so each of them forces decoding.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.logger
import kv.mmap.io.buffer.wrap

internal class LazyValue(var _value: Any? = null, var bytes: ByteArray? = null) {
    // Decodes the pending bytes on first access, then drops them.
    val value: Any?
        get() {
            val bytes = bytes
            if (bytes != null) {
                try {
                    _value =
                        wrap(bytes).readValue()
                } catch (e: Exception) {
                    logger.error(
                        e
                    ) { "readValue failed: ${bytes.contentToString()}" }
                } finally {
                    // Cleared in finally, so a payload that failed to decode is not tried again
                    // and later reads return _value.
                    this.bytes = null
                }
            }
            return _value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LazyValue

        return value == other.value
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LazyValue(value=${value})"
    }

    companion object {
        fun of(value: Any?): LazyValue {
            return LazyValue(value)
        }
    }
}
