/*
 * Implements LogCache by keeping one DayFile per date string. An LRU cache creates a DayFile on
 * demand and holds at most two days at once, and every DayFile shares one single-thread scheduled
 * executor. openStream hands out the writer for a date. logFilesOf lists the .blog files in
 * logDir, either for one given day or for the dates accepted by _validDates(expiredDays). Clearing
 * deletes everything under logDir except cacheDir, and clearExcept also keeps those listed files
 * and the caller's files.
 */
package tv.danmaku.android.log.cache

import android.util.LruCache
import tv.danmaku.android.log.LogCache
import tv.danmaku.android.log.adapters.formatDate
import tv.danmaku.android.log.adapters._validDates
import tv.danmaku.android.log.adapters.toDay
import java.io.File
import java.io.FileFilter
import java.io.OutputStream
import java.util.concurrent.Executors

internal class DayExpiredCache(
        private val logDir: File,
        private val cacheDir: File,
        maxLogSize: Long,
        private val expiredDays: Int,
        private val flushMillis: Int,
        useLollipopAPI: Boolean
) : LogCache {
    private val executor = Executors.newScheduledThreadPool(1)
    /**
     * When a date is requested again after eviction, create builds a fresh DayFile for it.
     */
    private val fileCache = object : LruCache<String, DayFile>(2) {
        override fun create(key: String): DayFile {
            val cacheFile = BlogFiles.makeCacheFile(cacheDir)
            val logFile = BlogFiles.makeBlogFile(logDir, key)
            val preLogFile = BlogFiles.makePreBlogFile(logDir, key)
            return DayFile(cacheFile, logFile, preLogFile, executor, maxLogSize, flushMillis.toLong(), useLollipopAPI)
        }
    }

    override fun openStream(date: String): OutputStream {
        // LruCache runs create outside its own lock, so the lookup is wrapped here to keep each
        // date at one DayFile even under concurrent calls.
        val dayFile = synchronized(fileCache) {
            fileCache[date]
        }
        return dayFile.getWriter()
    }

    override fun clearLogs() {
        BlogFiles.clearExcept(logDir, setOf(cacheDir))
    }

    override fun clearExcept(keep: List<File>) {
        // logFilesOf(null) applies the expiredDays window, so logs still inside it survive
        // alongside the kept files.
        BlogFiles.clearExcept(logDir, logFilesOf(null).plus(cacheDir).asList().plus(keep))
    }

    override fun logFilesOf(day: Long?): Array<File> {
        // With a day, the filter matches names starting with that day's formatted date; without
        // one, the validity predicate from _validDates is used instead.
        val recentDay = day?.let {
            formatDate(it).toDay().let {day ->
                return@let { file: File -> file.name.startsWith(day) }
            }
        } ?: _validDates(expiredDays)
        return logDir.listFiles(FileFilter { file ->
            BlogFiles.isBlogFile(file) && recentDay(file)
        }) ?: emptyArray()
    }

    companion object
}
