// Stand-in for bilibili's log library (tv.danmaku.android.log): where log files of each day are kept.
package tv.danmaku.android.log

import java.io.File
import java.io.OutputStream

interface LogCache {
    /** The stream that appends to the log of this day. */
    fun openStream(date: String): OutputStream

    fun clearLogs()

    fun clearExcept(keep: List<File>)

    /** Log files of the day holding this time, or of the recent days when null. */
    fun logFilesOf(day: Long?): Array<File>
}
