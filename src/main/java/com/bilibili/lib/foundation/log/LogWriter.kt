package com.bilibili.lib.foundation.log

/** Where tagged loggers write; the message is built only when it is written. */
interface LogWriter {
    fun print(priority: Int, e: Throwable?, tag: String, lazyMessage: () -> Any): Int
}
