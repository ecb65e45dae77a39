package com.lanrifen.common.utils

import android.util.Log

/**
 * Logcat with the writer's name and optional labels (module or channel) in front of the message.
 */
object CommonSimpleLog {

    /** Label names, grouped. */
    object LABEL {
        const val BUSINESS = "business"
        const val UPLOAD_BUGLY = "upload_bugly"
        const val QUARIRIA = "quariria"
        const val MEGA = "mega"
        const val YF = "yf"
        const val PUSH = "push"
    }

    @JvmStatic
    val LABEL_BUSINESS = LABEL.BUSINESS

    @JvmStatic
    val LABEL_UPLOAD_BUGLY = LABEL.UPLOAD_BUGLY

    @JvmStatic
    val LABEL_QUARIRIA = LABEL.QUARIRIA

    @JvmStatic
    val LABEL_MEGA = LABEL.MEGA

    @JvmStatic
    val LABEL_YF = LABEL.YF

    @JvmStatic
    val LABEL_PUSH = LABEL.PUSH

    private fun format(msg: String?, user: String?, labels: Array<out String?>): String {
        val sb = StringBuilder()
        if (!user.isNullOrEmpty()) sb.append('[').append(user).append(']')
        for (label in labels) {
            if (!label.isNullOrEmpty()) sb.append('[').append(label).append(']')
        }
        if (sb.isNotEmpty()) sb.append(' ')
        return sb.append(msg).toString()
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        Log.v(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun v(tag: String?, msg: String?, user: String?, vararg labels: String?) {
        Log.v(tag, format(msg, user, labels))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, user: String?, vararg labels: String?) {
        Log.d(tag, format(msg, user, labels))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, user: String?, vararg labels: String?) {
        Log.i(tag, format(msg, user, labels))
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, user: String?, vararg labels: String?) {
        Log.w(tag, format(msg, user, labels))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, user: String?, vararg labels: String?) {
        Log.e(tag, format(msg, user, labels))
    }

    /** Error with its exception's stack trace. */
    @JvmStatic
    fun ke(tag: String?, msg: String?, user: String?, throwable: Throwable?) {
        Log.e(tag, format(msg, user, emptyArray()), throwable)
    }
}
