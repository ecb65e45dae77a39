/*
 * Holds an application's reason, status, creation time, failure reason and id.
 */
package com.dalviren.community.bean

data class AccountStatusBean(
    val applyReason: String = "",
    val applyStatus: String = "",
    val createTime: String = "",
    val failReason: String,
    val id: Int
)
