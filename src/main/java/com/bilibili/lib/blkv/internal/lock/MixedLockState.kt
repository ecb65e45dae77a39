/*
 * Each state moves a LockLike from itself to a target state, and moving to the same state does
 * nothing. DefaultLockStateStack compares the states by their declaration order.
 */
package com.bilibili.lib.blkv.internal.lock

/**
 * Lock states ordered from weakest to strongest; [moveTo] performs the transition on a [LockLike].
 */
internal enum class MixedLockState {
    NO_LOCK {
        override fun moveTo(state: MixedLockState, lock: LockLike) {
            when (state) {
                INCLUSIVE_LOCK -> lock.lock(true)
                EXCLUSIVE_LOCK -> lock.lock(false)
                else -> {
                }
            }
        }
    },
    INCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: LockLike) {
            when (state) {
                NO_LOCK -> lock.unlock(true)
                EXCLUSIVE_LOCK -> {
                    // The shared hold is dropped before the exclusive one is requested; otherwise
                    // CountingLock would wait on its own open handle.
                    lock.unlock(true)
                    lock.lock(false)
                }
                else -> {
                }
            }
        }
    },
    EXCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: LockLike) {
            when (state) {
                INCLUSIVE_LOCK -> {
                    // The shared hold is taken before the exclusive one is released, so the lock
                    // is never free during the downgrade.
                    lock.lock(true)
                    lock.unlock(false)
                }
                NO_LOCK -> lock.unlock(false)
                else -> {
                }
            }
        }
    };

    abstract fun moveTo(state: MixedLockState, lock: LockLike)
}
