/*
 * Empty static hooks that take an event message or parameters and discard them.
 */
package com.bilibili.app.comm.hybrid

object DebugUtils {

    @JvmStatic
    fun recordEvent(
        msg: String?,
        detail: String?
    ) {
    }

    @JvmStatic
    fun logParams(vararg params: Any) {
    }
}
