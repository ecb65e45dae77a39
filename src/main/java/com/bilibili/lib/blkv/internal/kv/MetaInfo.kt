package com.bilibili.lib.blkv.internal.kv

import kv.mmap.BaseBuffer

/**
 * This class will be stored at beginning of the memory mapping area
 */
internal class MetaInfo(
    /**
     * version of the protocol
     */
    var protocol: ProtocolVersion = ProtocolVersion.V1_1,

    /**
     * a increasing number which is used to describe the freshness of data
     */
    var freshness: Long,

    /**
     * the offset end of actual data
     */
    var limit: Int = 28,

    /**
     * size of the buffer
     */
    var bufferSize: Int,
) {
    /**
     * if the freshness of this meta info differs from the one stored in the given [buffer]
     */
    fun isDirty(buffer: BaseBuffer): Boolean = freshness != buffer.readLong(8)

    /**
     * Advances freshness, then writes the header fields; the layout is magic at 0, protocol at 4,
     * freshness at 8, limit at 16 and buffer size at 20, so data starts at 28.
     */
    fun writeTo(buffer: BaseBuffer, newGeneration: Boolean) {
        freshness = nextFreshness(freshness, newGeneration)
        buffer.writeLong(8, freshness)
        buffer.writeInt(16, limit)
        buffer.writeInt(20, bufferSize)
        if (newGeneration) {
            // ensure magic is written after freshness is written
            buffer.writeInt(0, MAGIC)
            // On a new generation the protocol is always reset to V1_1, both in the buffer and in
            // this object.
            buffer.writeInt(4, ProtocolVersion.V1_1.ver)
            protocol = ProtocolVersion.V1_1
        }
    }

    /**
     * true when the generation part of the freshness differs from the one of [pre]
     */
    fun isSameGeneration(pre: MetaInfo): Boolean =
        (freshness and FRESHNESS_MASK_GEN) != (pre.freshness and FRESHNESS_MASK_GEN)

    /**
     * Prints freshness as two hex parts, generation shifted down by 32 bits and the incremental
     * part.
     */
    override fun toString(): String =
        "MetaInfo(" +
            "protocol=${protocol}, " +
            "freshness: ${(freshness and FRESHNESS_MASK_GEN shr 32).toString(16)} " +
            "${(freshness and FRESHNESS_MASK_INCR).toString(16)}, " +
            "limit=${limit}, " +
            "size=${bufferSize}" +
            ")"

    companion object {
        /**
         * Header value checked by meta(); a buffer whose first int differs is treated as having no
         * valid meta.
         */
        internal const val MAGIC = 0x424C5350
    }
}
