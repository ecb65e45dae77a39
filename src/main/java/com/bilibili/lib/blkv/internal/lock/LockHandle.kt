/*
 * Wraps a releasable process lock as a Closeable. Closing it either does nothing, for the no-op
 * instance, or releases the wrapped FileLock.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import java.nio.channels.FileLock

internal interface LockHandle : Closeable {
    override fun close()

    companion object {
        // A single stateless instance serves every no-op request.
        private val NO_OP = object : LockHandle {
            override fun close() {
            }
        }

        /**
         * @return a no-op instance
         */
        val noOp: LockHandle get() = NO_OP

        fun fromFileLock(fileLock: FileLock): LockHandle = FileLockHandle(fileLock)

        private class FileLockHandle(private val fileLock: FileLock) : LockHandle {
            override fun close() {
                this.fileLock.release()
            }
        }
    }
}
