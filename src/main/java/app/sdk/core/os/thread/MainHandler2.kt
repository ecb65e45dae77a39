package app.sdk.core.os.thread

import android.os.Handler
import android.os.Looper

/** Handlers on the main thread: type 0 posts in order with the frame, any other type posts asynchronously. */
object MainHandler2 {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val asyncHandler by lazy { Handler.createAsync(Looper.getMainLooper()) }

    @JvmStatic
    fun getHandler(type: Int): Handler = if (type == 0) handler else asyncHandler
}
