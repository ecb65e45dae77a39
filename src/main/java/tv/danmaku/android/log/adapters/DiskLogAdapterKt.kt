/*
 * Helpers for a disk log adapter: they name zip archives by a day count, map log priorities to
 * short labels, and build a filter that keeps files named after recent days. Date formatting takes
 * its formatter from `LogContextHolder.clear().get()`, and the day filter reuses that one
 * formatter for all its dates.
 */
package tv.danmaku.android.log.adapters

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.internal.fileNameSuffix

internal fun getArchiveFile(dirFile: File, durationMillis: Long?): File = buildArchiveFile(dirFile, durationMillis)

internal fun levelLabel(level: Int): String = priorityLabel(level)

internal fun formatDate(timestamp: Long, formatter: SimpleDateFormat = LogContextHolder.clear().get()!!.formatter): String =
    formatter.format(timestamp)

// Keeps the part of a formatted date before the first space.
internal fun String.toDay(): String = substring(0, indexOf(' '))

internal fun buildArchiveFile(file: File, durationMillis: Long?): File {
    // A null duration gives "all"; 172800000 ms truncates to "2", giving "2-<suffix>.zip".
    val day = durationMillis?.let { TimeUnit.MILLISECONDS.toDays(it) }?.toString() ?: "all"
    return File(file, "$day-${fileNameSuffix()}.zip")
}

// Accepts files whose name starts with one of the last [duration] days.
internal fun _validDates(duration: Int): (File) -> Boolean {
    val formatter = LogContextHolder.clear().get()!!.formatter

    val days = mutableListOf<String>()
    val calendar = Calendar.getInstance()
    // Collects days starting today and going backwards; a duration of 0 leaves the list empty, so
    // no file passes.
    repeat(duration) {
        // The formatter's pattern must contain a space, or toDay throws.
        val day = formatDate(calendar.timeInMillis, formatter).toDay()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        days.add(day)
    }
    return { f: File ->
        val name = f.name
        days.any { s -> name.startsWith(s) }
    }
}

internal fun priorityLabel(priority: Int) = when(priority) {
    -1 -> "EVENT"
    Log.VERBOSE -> "V"
    Log.DEBUG -> "D"
    Log.INFO -> "I"
    Log.WARN -> "W"
    Log.ERROR -> "E"
    Log.ASSERT -> "F"
    else -> "UNKNOWN"
}
