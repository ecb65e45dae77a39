/*
 * Immutable pairing of two integer codes with a non-null message.
 */
package com.lanrifen.nioapp.bean

data class RequestVideoModel(
    val type: Int,
    val myRoles: Int,
    val msg: String
)
