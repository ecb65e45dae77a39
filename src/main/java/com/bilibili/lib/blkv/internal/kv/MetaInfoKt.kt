package com.bilibili.lib.blkv.internal.kv

import kv.mmap.BaseBuffer

/**
 * Bit 63 is excluded from both masks, so freshness stays non-negative after masking.
 */
internal const val FRESHNESS_MASK_GEN  = 0x7FFF_FFFF_0000_0000L // generation
internal const val FRESHNESS_MASK_INCR = 0x0000_0000_7FFF_FFFFL // increase
/**
 * Generation advances by 2 in the upper half, e.g. 0x1_0000_0005 becomes 0x3_0000_0000 with the
 * incremental part cleared.
 */
private const val FRESHNESS_GEN_STEP = 0x0000_0002_0000_0000L

internal fun nextFreshness(freshness: Long, newGeneration: Boolean): Long {
    return if (newGeneration) {
        // if new generation, increase generation, and reset incr
        freshness + FRESHNESS_GEN_STEP and FRESHNESS_MASK_GEN
    } else {
        // Steps by 2; when the incremental part wraps to 0 it becomes 1, so a non-generation write
        // never leaves it at 0. For example 0x7FFF_FFFF plus 2 masks to 0x1 in the low bits.
        val newFreshness = freshness + 2 and (FRESHNESS_MASK_GEN or FRESHNESS_MASK_INCR)
        // when incremental freshness is not 0, return it
        // otherwise, skip 0 by adding 1
        if (newFreshness and FRESHNESS_MASK_INCR == 0L) newFreshness + 1 else newFreshness
    }
}

/**
 * read a valid [MetaInfo], or null if the stored one is invalid
 */
internal fun BaseBuffer.meta(): MetaInfo? {
    val magic = readInt(0)
    val protocol = ProtocolVersion.fromVer(readInt(4))
    val freshness = readLong(8)
    val limit = readInt(16)
    val actualSize = readInt(20)
    // A zero stored size skips the limit bound check; otherwise limit must lie between 28 and the
    // stored size.
    return if (magic != MetaInfo.MAGIC || protocol == null || limit < 28 || actualSize != 0 && limit > actualSize) {
        null
    } else {
        MetaInfo(
            protocol = protocol,
            freshness = freshness,
            limit = limit,
            bufferSize = actualSize,
        )
    }
}

/**
 * rebuild meta info by its own buffer
 */
internal fun BaseBuffer.rebuiltMeta(): MetaInfo {
    // Keeps the old freshness lineage but moves to a new generation, so any cached MetaInfo reads
    // as dirty.
    val newFreshness = nextFreshness(readLong(8), true)
    writeInt(0, MetaInfo.MAGIC)
    writeInt(4, ProtocolVersion.V1_1.ver)
    writeLong(8, newFreshness)
    // Resets limit to the header size of 28, which empties the data area.
    writeInt(16, 28)
    writeInt(20, capacity())
    return MetaInfo(
        freshness = newFreshness,
        bufferSize = capacity(),
    )
}
