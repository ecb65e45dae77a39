/*
 * Carries a numeric status with its name and a message, all required.
 */
package com.dalviren.community.bean

data class CloudShowStatusBean(
    val msg: String,
    val status: Int,
    val statusName: String
)
