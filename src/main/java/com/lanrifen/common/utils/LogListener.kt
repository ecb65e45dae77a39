package com.lanrifen.common.utils

import com.lanrifen.common.utils.CommonSimpleLog.LABEL

/** Hears the labelled lines of [CommonSimpleLog], one call per level (a: assert). */
interface LogListener {
    fun log_v(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
    fun log_d(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
    fun log_i(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
    fun log_w(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
    fun log_e(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
    fun log_a(tag: String, msg: String?, userName: String, labels: Array<LABEL>?)
}
