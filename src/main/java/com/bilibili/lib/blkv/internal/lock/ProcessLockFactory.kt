package com.bilibili.lib.blkv.internal.lock

internal interface ProcessLockFactory {
    fun openLock(shared: Boolean): LockHandle

    companion object {
        /**
         * Returns the no-op LockHandle, never null, so CountingLock can always close the handle it
         * holds.
         */
        private val NO_OP: ProcessLockFactory = object : ProcessLockFactory {
            override fun openLock(shared: Boolean): LockHandle = LockHandle.noOp
        }

        /**
         * @return always return a valid [LockHandle] instance when opening locks
         */
        val noOp: ProcessLockFactory get() = NO_OP
    }
}
