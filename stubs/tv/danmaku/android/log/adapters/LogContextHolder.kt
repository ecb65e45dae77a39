// Stand-in for bilibili's log library (tv.danmaku.android.log.adapters): per-thread writer, buffer and
// date format of the log adapters.
package tv.danmaku.android.log.adapters

import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Locale

internal object LogContextHolder {
    private val local = object : ThreadLocal<ThreadResource>() {
        override fun initialValue(): ThreadResource {
            val bos = ByteArrayOutputStream()
            // The day is the part before the space (see toDay).
            val fmt = SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US)
            return ThreadResource(PrintWriter(bos), bos, fmt, Thread.currentThread().id.toString())
        }
    }

    /** This thread's resources, with the byte buffer emptied. */
    fun clear(): ThreadLocal<ThreadResource> {
        local.get()!!.let {
            it.pr.flush()
            it.bos.reset()
        }
        return local
    }
}
