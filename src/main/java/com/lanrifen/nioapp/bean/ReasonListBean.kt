/*
 * Pairs a required integer id with reason text that may be null.
 */
package com.lanrifen.nioapp.bean

data class ReasonListBean(
    val reason: String? = null,
    val reasonId: Int,
)
