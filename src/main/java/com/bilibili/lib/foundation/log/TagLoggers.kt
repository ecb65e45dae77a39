/*
 * Hands out loggers that send output to the shared writer, which is looked up on each print.
 */
package com.bilibili.lib.foundation.log

object TagLoggers {
    var writer: LogWriter = AndroidLogWriter()

    @JvmStatic
    fun getLogger(tag: String): Logger2 {
        return object : DefaultTagLogger(tag) {
            override fun print(priority: Int, e: Throwable?, tag: String, lazyMessage: () -> Any) {
                // The writer is read at print time, so replacing TagLoggers.writer also redirects
                // loggers created earlier.
                writer.print(priority, e, tag, lazyMessage)
            }
        }
    }
}
