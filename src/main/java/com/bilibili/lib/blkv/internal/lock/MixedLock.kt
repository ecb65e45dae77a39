package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable

/**
 * A mixed lock combining a [threadLock] and a process lock ([currentLock]); every session
 * keeps a lock state stack for each of them.
 */
internal class MixedLock(val threadLock: LockLike) {

    /**
     * Defaults to the no-op companion LockLike, so the process part does nothing until this is
     * replaced.
     */
    var currentLock: LockLike = LockLike

    fun beginSession(): LockSession = object : LockSession {
        private var closed = false
        override val thread: MixedLockHandle = DefaultLockStateStack(threadLock)
        // Created lazily, so a session that never touches the process lock reads currentLock only
        // at first use.
        override val process: MixedLockHandle by lazy(LazyThreadSafetyMode.NONE) { DefaultLockStateStack(currentLock) }
        // Idempotent; the process lock is released before the thread lock, and the thread lock is
        // released even if the process release throws.
        override fun close() {
            if (closed) return
            closed = true
            try {
                process.close()
            } finally {
                thread.close()
            }
        }
    }

    /**
     * Closeable session to control lock state strategy
     */
    interface LockSession : Closeable {
        override fun close()
        val process: MixedLockHandle
        val thread: MixedLockHandle
    }

    interface MixedLockHandle : Closeable {
        fun transitionTo(state: MixedLockState)
        fun acquire(state: MixedLockState)
        fun current(): MixedLockState
        fun release()
        fun canUpgrade(): Boolean
    }
}
