/*
 * Base logger that logs every message at WARN under a fixed tag, with subclasses deciding where
 * print sends it.
 */
package com.bilibili.lib.foundation.log

import android.util.Log

abstract class DefaultTagLogger(val tag: String) : Logger2 {
    override fun logMessage(e: Throwable?, message: String): Logger2 {
        return logLazy(e) { message }
    }

    /**
     * Returns this, so calls can be chained on the same logger.
     */
    override fun logLazy(e: Throwable?, lazyMessage: () -> Any): Logger2 {
        print(Log.WARN, e, tag, lazyMessage)
        return this
    }

    abstract fun print(priority: Int, e: Throwable?, tag: String, lazyMessage: () -> Any)
}
