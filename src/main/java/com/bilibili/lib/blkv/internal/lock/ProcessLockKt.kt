/*
 * Builds a CountingLock whose handles come from lock2 over the mapped file from 0 to
 * Long.MAX_VALUE, or no-op handles when disabled.
 */
package com.bilibili.lib.blkv.internal.lock

import kv.mmap.MappedFile

internal fun MappedFile.createProcessLock(enabled: Boolean): LockLike =
    CountingLock(if (enabled) {
        object : ProcessLockFactory {
            override fun openLock(shared: Boolean) = LockHandle.fromFileLock(lock2(0, Long.MAX_VALUE, shared))
        }
    } else {
        ProcessLockFactory.noOp
    })
