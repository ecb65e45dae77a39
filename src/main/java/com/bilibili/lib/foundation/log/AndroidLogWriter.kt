/*
 * Forwards each log call to the Android Log, sending the ASSERT priority to wtf and others to
 * println, with the message and the stack trace of e joined by a newline.
 */
package com.bilibili.lib.foundation.log

import android.annotation.SuppressLint
import android.util.Log

class AndroidLogWriter : LogWriter {
    @SuppressLint("LogNotTimber")
    override fun print(
        priority: Int,
        e: Throwable?,
        tag: String,
        lazyMessage: () -> Any
    ): Int =
        when (priority) {
            // The message lambda runs only here, once per call; the returned Int is what the
            // chosen Log method returns.
            Log.ASSERT -> Log.wtf(
                tag,
                lazyMessage().toString() + "\n" + Log.getStackTraceString(e)
            )
            else -> Log.println(
                priority,
                tag,
                lazyMessage().toString() + "\n" + Log.getStackTraceString(e)
            )
        }
}
