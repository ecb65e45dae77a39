/*
 * Shares one process lock handle among the threads of a process. Shared requests reuse any open
 * handle and only raise a count, while an exclusive request waits on a condition until no handle
 * is open and then opens its own. The handle is closed and one waiter signalled only when the last
 * holder unlocks. The counts, the handle and the condition are all guarded by a single mutex.
 */
package com.bilibili.lib.blkv.internal.lock

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class CountingLock(private val factory: ProcessLockFactory) : LockLike {
    private var sharedCount = 0
    private var exclusiveCount = 0
    private var handle: LockHandle? = null
    private val mutex = ReentrantLock()
    private val available = mutex.newCondition()

    private fun releaseHandle() {
        handle!!.close()
        handle = null
        available.signal()
    }

    override fun lock(inclusive: Boolean) {
        mutex.withLock {
            if (inclusive) {
                if (handle == null) {
                    handle = factory.openLock(inclusive)
                }
                sharedCount++
            } else {
                while (handle != null) {
                    available.awaitUninterruptibly()
                }
                handle = factory.openLock(inclusive)
                exclusiveCount++
            }
        }
    }

    override fun isLocked(inclusive: Boolean): Boolean {
        val count = if (inclusive) {
            sharedCount + exclusiveCount
        } else {
            exclusiveCount
        }
        return count > 0
    }

    override fun unlock(inclusive: Boolean) {
        mutex.withLock {
            if (inclusive) {
                sharedCount.takeIf { it > 0 }?.let {
                    // For example, with sharedCount 1 and exclusiveCount 0, this unlock closes the
                    // handle; an unlock whose count is already zero is ignored.
                    if (it == 1 && exclusiveCount == 0) {
                        releaseHandle()
                    }
                    sharedCount--
                }
            } else {
                exclusiveCount.takeIf { it > 0 }?.let { n ->
                    if (sharedCount == 0 && n == 1) {
                        releaseHandle()
                    }
                    exclusiveCount--
                }
            }
        }
    }
}
