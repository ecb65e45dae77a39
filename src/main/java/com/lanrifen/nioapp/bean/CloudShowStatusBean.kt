/*
 * Carries an integer status, its display name and a message, all required.
 */
package com.lanrifen.nioapp.bean

data class CloudShowStatusBean(
    val msg: String,
    val status: Int,
    val statusName: String
)
