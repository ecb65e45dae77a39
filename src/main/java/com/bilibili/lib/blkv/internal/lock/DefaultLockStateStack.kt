/*
 * Tracks one session's lock states on a LockLike as a stack that starts at NO_LOCK, so that nested
 * acquisitions can be undone in order. acquire pushes a state only when it is stronger than the
 * top. release pops one state and moves the lock back to the state beneath it. transitionTo may
 * pop several states, and close drops the lock from whatever state is on top.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.lock.MixedLockState.EXCLUSIVE_LOCK
import com.bilibili.lib.blkv.internal.lock.MixedLockState.NO_LOCK

internal class DefaultLockStateStack(private val lock: LockLike) : MixedLock.MixedLockHandle {
    private val states = ArrayList<MixedLockState>(3).apply { add(NO_LOCK) }

    override fun transitionTo(state: MixedLockState) {
        val current = current()
        current.moveTo(state, lock)
        // pop released locks
        while (current() > state) {
            states.removeLastOrNull()
        }
        if (current() != state) {
            // push acquired locks
            states.add(state)
        }
    }

    override fun acquire(state: MixedLockState) {
        val current = current()
        if (current() < state) {
            current.moveTo(state, lock)
            states.add(state)
        } else {
            // already has a state which is equal or higher than [state], don't create a no-op state
        }
    }

    override fun close() {
        current().moveTo(NO_LOCK, lock)
    }

    override fun current(): MixedLockState = states.last()

    override fun release() {
        val current = current()
        if (current != NO_LOCK) {
            states.removeLastOrNull()
            current.moveTo(current(), lock)
        } else {
            // no-op
        }
    }

    override fun canUpgrade(): Boolean =
        current() != EXCLUSIVE_LOCK && lock.isLocked(false)
}
