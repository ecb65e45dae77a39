/*
 * Adapts a ReentrantReadWriteLock to LockLike, with inclusive mapped to its read lock and
 * non-inclusive to its write lock. A lock session is closed with IOExceptions logged instead of
 * thrown.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.logger
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

internal fun ReentrantReadWriteLock.asLockLike(): LockLike = object : LockLike {
    override fun lock(inclusive: Boolean) {
        if (inclusive) readLock().lock() else writeLock().lock()
    }

    override fun isLocked(inclusive: Boolean): Boolean = if (inclusive) {
        // Counts only the calling thread's holds, so holding just the write lock also counts as
        // inclusive.
        writeHoldCount + readHoldCount > 0
    } else {
        isWriteLockedByCurrentThread
    }

    override fun unlock(inclusive: Boolean) {
        if (inclusive) readLock().unlock() else writeLock().unlock()
    }
}

/**
 * close this session and log a warning if an IOException happened
 */
internal fun MixedLock.LockSession.closeWithWarn() {
    try {
        close()
    } catch (e: IOException) {
        logger.e(e, "Close lock session failed.")
    }
}
