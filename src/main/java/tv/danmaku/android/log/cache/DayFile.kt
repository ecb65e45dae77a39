/*
 * Buffers log bytes written through an OutputStream into LogContextHolder sessions and appends
 * them, compressed, to logFile on a background executor. SessionStream fills the current session
 * and hands it to meta when the session is full, when flush is called, or when a fixed-delay task
 * fires every flushMillis. meta's callback runs on the executor, moves logFile to preLogFile once
 * it reaches maxLogSize, deflates the buffer and appends it through a lazily opened stream.
 * logStream and deflater are shared by those callbacks and are reset together by closeStream.
 */
package tv.danmaku.android.log.cache

import android.annotation.TargetApi
import android.os.Build
import android.util.Log
import com.bilibili.lib.foundation.util.closeSilently
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater

@TargetApi(Build.VERSION_CODES.KITKAT)
internal class DayFile(
    cacheFile: File,
    private val logFile: File,
    private val preLogFile: File,
    private val executor: ScheduledExecutorService,
    private val maxLogSize: Long,
    flushMillis: Long,
    useLollipopAPI: Boolean
) {
    private val meta: LogContextHolder by lazy {
        LogContextHolder.create(cacheFile, useLollipopAPI) { meta, buffer ->
            executor.submit {
                try {
                    // initialize log stream
                    val logSize = logFile.length()
                    when {
                        logSize <= 0 ->
                            // if blog file is empty(never created or eliminated), clear stream
                            closeStream()
                        // Closing the stream before renaming means the next openLogStream creates
                        // a new logFile instead of appending to the renamed one.
                        logSize >= maxLogSize -> {
                            // break into 2 phases
                            closeStream()
                            logFile.renameTo(preLogFile)
                        }
                    }

                    deflater.setInput(buffer.input())
                    // With SYNC_FLUSH the output stays byte-aligned after each buffer, and the
                    // loop keeps deflating into tempBuffer until the Deflater asks for more input,
                    // so one buffer can produce several appends.
                    while (!deflater.needsInput()) {
                        val compressedSize = deflater.deflate(tempBuffer, 0, tempBuffer.size, Deflater.SYNC_FLUSH)
                        openLogStream().write(tempBuffer, 0, compressedSize)
                    }
                } catch (e: Exception) {
                    Log.w("DayExpiredCache", "Write error, ${buffer.describe()}", e)
                    closeStream()
                } finally {
                    // release buffer
                    meta.release(buffer)
                }
            }
        }
    }

    private val writer: SessionStream = SessionStream(flushMillis)
    private var logStream: FileOutputStream? = null

    private val tempBuffer = ByteArray(LogContextHolder.bufferSize() - 8)
    /**
     * nowrap true writes raw deflate data with no zlib header; the dictionary carries across
     * buffers until closeStream resets it.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)

    private fun openLogStream(): FileOutputStream {
        return logStream ?: FileOutputStream(logFile, true).also {
            logStream = it
        }
    }

    /**
     * Resetting the deflater with the stream makes each newly opened file begin a fresh compressed
     * stream; with no open stream nothing is reset.
     */
    private fun closeStream() {
        logStream?.let {
            it.closeSilently()
            logStream = null
            deflater.reset()
        }
    }

    fun getWriter(): OutputStream {
        return writer
    }

    private inner class SessionStream(flushMillis: Long) : OutputStream() {
        private var pendingSession: LogContextHolder.Session? = null

        init {
            // Submits a partly filled session so buffered logs reach disk even after writes stop;
            // it locks the same monitor as write and flush.
            executor.scheduleWithFixedDelay({
                synchronized(this) {
                    pendingSession?.let {
                        meta.submit(it)
                        pendingSession = null
                    }
                }
            }, flushMillis, flushMillis, TimeUnit.MILLISECONDS)
        }

        private fun <T> Future<T>.await(): T = try {
            get()
        } catch (e: InterruptedException) {
            throw IOException(e)
        } catch (e: ExecutionException) {
            when (val cause = e.cause) {
                null -> throw NullPointerException()
                is IOException -> throw cause
                else -> throw IOException(cause)
            }
        } catch (e: CancellationException) {
            throw IOException(e)
        }

        private fun acquireSession(): LogContextHolder.Session {
            return pendingSession ?: meta.newSession().also {
                pendingSession = it
            }
        }

        override fun flush() {
            // The session is detached under the lock but awaited outside it, so writers are not
            // blocked while the executor writes; with nothing pending, flush returns at once.
            val future = synchronized(this) {
                pendingSession?.let {
                    pendingSession = null
                    meta.submit(it)
                }
            }
            future?.await()
        }

        override fun write(b: Int) {
            throw AssertionError()
        }

        override fun write(b: ByteArray) {
            write(b, 0, b.size)
        }

        @Synchronized
        override fun write(buffer: ByteArray, offset: Int, size: Int) {
            var consumed = 0
            // session.write may take only part of the input: with 100 bytes and 60 free, the first
            // pass consumes 60, the full session is submitted and cleared, and the second pass
            // opens a new session for the other 40.
            while (consumed < size) {
                try {
                    val session = acquireSession()
                    consumed += session.write(buffer, offset + consumed, size - consumed)
                    session.flush()

                    if (session.remaining() <= 0) {
                        meta.submit(session)
                        pendingSession = null
                    }
                } catch (e: InterruptedException) {
                    throw IOException(e)
                }
            }
        }
    }
}
