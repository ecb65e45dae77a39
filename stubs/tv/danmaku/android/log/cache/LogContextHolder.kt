// Stand-in for bilibili's log library (tv.danmaku.android.log.cache): a pool of fixed-size buffers that
// log writes fill in sessions; a full or flushed session goes to the writer given at create.
package tv.danmaku.android.log.cache

import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Future

class LogContextHolder private constructor(
    val cacheFile: File,
    private val onSubmit: (LogContextHolder, Buffer) -> Future<*>
) {
    /** A block of log bytes on its way to the file. */
    class Buffer internal constructor(internal val bytes: ByteArray) {
        internal var length = 0

        /** The bytes written, exactly. */
        fun input(): ByteArray = bytes.copyOf(length)

        fun describe(): String = "Buffer(length=$length, capacity=${bytes.size})"
    }

    /** Fills one buffer; what does not fit is left for the next session. */
    inner class Session internal constructor(internal val buffer: Buffer) {
        /** Copies as much as fits and returns how much that was. */
        fun write(b: ByteArray, off: Int, len: Int): Int {
            val n = minOf(len, remaining())
            System.arraycopy(b, off, buffer.bytes, buffer.length, n)
            buffer.length += n
            return n
        }

        fun remaining(): Int = buffer.bytes.size - buffer.length

        fun flush() {}
    }

    private val pool = ArrayBlockingQueue<Buffer>(POOL)

    /** A session on a free buffer; blocks while every buffer is still being written out. */
    @Throws(InterruptedException::class)
    fun newSession(): Session {
        val buffer = pool.poll() ?: synchronized(this) {
            if (created < POOL) {
                created++
                Buffer(ByteArray(BUFFER_SIZE))
            } else null
        } ?: pool.take()
        buffer.length = 0
        return Session(buffer)
    }

    private var created = 0

    /** Hands the session's bytes to the writer. */
    fun submit(session: Session): Future<*> = onSubmit(this, session.buffer)

    /** Gives a written-out buffer back to the pool. */
    fun release(buffer: Buffer) {
        buffer.length = 0
        pool.offer(buffer)
    }

    companion object {
        private const val BUFFER_SIZE = 16 * 1024
        private const val POOL = 4

        @JvmStatic
        fun bufferSize(): Int = BUFFER_SIZE

        /** cacheFile names this process's cache; the buffers here live in memory. */
        @JvmStatic
        fun create(cacheFile: File, useLollipopAPI: Boolean, onSubmit: (LogContextHolder, Buffer) -> Future<*>): LogContextHolder =
            LogContextHolder(cacheFile, onSubmit)
    }
}
