package com.lanrifen.common.utils

import android.util.Log

/**
 * Logcat with the writer's name and optional labels (module or channel) in front of the message.
 */
object CommonSimpleLog {

    /** Labels a line can carry: the module or channel it concerns, or that it is to be reported. */
    enum class LABEL { BUSINESS, UPLOAD_BUGLY, QUARIRIA, MEGA, YF, PUSH }

    @JvmField
    val LABEL_BUSINESS = LABEL.BUSINESS

    @JvmField
    val LABEL_UPLOAD_BUGLY = LABEL.UPLOAD_BUGLY

    @JvmField
    val LABEL_QUARIRIA = LABEL.QUARIRIA

    @JvmField
    val LABEL_MEGA = LABEL.MEGA

    @JvmField
    val LABEL_YF = LABEL.YF

    @JvmField
    val LABEL_PUSH = LABEL.PUSH

    /** The labels in the form some callers read them. */
    @JvmStatic
    fun getLABEL_BUSINESS() = LABEL_BUSINESS

    @JvmStatic
    fun getLABEL_UPLOAD_BUGLY() = LABEL_UPLOAD_BUGLY

    @JvmStatic
    fun getLABEL_QUARIRIA() = LABEL_QUARIRIA

    @JvmStatic
    fun getLABEL_MEGA() = LABEL_MEGA

    /** Also hears every labelled line (e.g. to report those marked UPLOAD_BUGLY). */
    @JvmStatic
    var logListener: LogListener? = null

    private fun format(msg: String?, user: String?, labels: Array<out LABEL?>): String {
        val sb = StringBuilder()
        if (!user.isNullOrEmpty()) sb.append('[').append(user).append(']')
        for (label in labels) {
            if (label != null) sb.append('[').append(label.name.lowercase()).append(']')
        }
        if (sb.isNotEmpty()) sb.append(' ')
        return sb.append(msg).toString()
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        Log.v(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun v(tag: String?, msg: String?, user: String?, vararg labels: LABEL?) {
        Log.v(tag, format(msg, user, labels))
        logListener?.log_v(tag ?: "", msg, user ?: "", labels.filterNotNull().toTypedArray())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, user: String?, vararg labels: LABEL?) {
        Log.d(tag, format(msg, user, labels))
        logListener?.log_d(tag ?: "", msg, user ?: "", labels.filterNotNull().toTypedArray())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, user: String?, vararg labels: LABEL?) {
        Log.i(tag, format(msg, user, labels))
        logListener?.log_i(tag ?: "", msg, user ?: "", labels.filterNotNull().toTypedArray())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, user: String?, vararg labels: LABEL?) {
        Log.w(tag, format(msg, user, labels))
        logListener?.log_w(tag ?: "", msg, user ?: "", labels.filterNotNull().toTypedArray())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, format(msg, null, emptyArray()))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, user: String?, vararg labels: LABEL?) {
        Log.e(tag, format(msg, user, labels))
        logListener?.log_e(tag ?: "", msg, user ?: "", labels.filterNotNull().toTypedArray())
    }

    /** Error with its exception's stack trace. */
    @JvmStatic
    fun ke(tag: String?, msg: String?, user: String?, throwable: Throwable?) {
        Log.e(tag, format(msg, user, emptyArray()), throwable)
    }
}
