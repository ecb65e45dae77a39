/*
 * Lock operations selected by an inclusive flag. The companion object is itself a LockLike that
 * does nothing and never reports being locked.
 */
package com.bilibili.lib.blkv.internal.lock

internal interface LockLike {
    fun lock(inclusive: Boolean)
    fun isLocked(inclusive: Boolean): Boolean
    fun unlock(inclusive: Boolean)

    companion object : LockLike {
        override fun lock(inclusive: Boolean) {
        }

        override fun isLocked(inclusive: Boolean): Boolean {
            return false
        }

        override fun unlock(inclusive: Boolean) {
        }
    }
}
