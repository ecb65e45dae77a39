/*
 * Groups a PrintWriter, a byte output buffer, a SimpleDateFormat and a thread id string into one
 * value; formatter just returns fmt.
 */
package tv.danmaku.android.log.adapters

import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat

internal data class ThreadResource(
        val pr: PrintWriter,
        val bos: ByteArrayOutputStream,
        val fmt: SimpleDateFormat,
        val tidStr: String
) {
    val formatter: SimpleDateFormat
        get() = fmt
}
