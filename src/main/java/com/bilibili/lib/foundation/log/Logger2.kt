package com.bilibili.lib.foundation.log

/**
 * A tagged logger. Every entry point ends in [logMessage] or [logLazy]; each returns the logger so
 * calls can be chained.
 */
interface Logger2 {
    fun logMessage(e: Throwable?, message: String): Logger2

    fun logLazy(e: Throwable?, lazyMessage: () -> Any): Logger2

    fun log(e: Throwable?, message: String): Logger2 = logMessage(e, message)

    fun log(e: Throwable?, lazyMessage: () -> Any): Logger2 = logLazy(e, lazyMessage)

    fun e(e: Throwable?, message: String): Logger2 = logMessage(e, message)

    fun error(e: Throwable?, lazyMessage: () -> Any): Logger2 = logLazy(e, lazyMessage)
}
