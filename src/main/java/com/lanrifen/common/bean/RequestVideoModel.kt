/*
 * Immutable value pairing two integer codes with a required, non-null message string.
 */
package com.lanrifen.common.bean

data class RequestVideoModel (
    val type:Int,
    val myRoles:Int,
    val msg :String
)
