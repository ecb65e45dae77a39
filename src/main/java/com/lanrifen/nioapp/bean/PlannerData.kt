/*
 * Read-only avatar, two code/name pairs, user id and two nullable strings.
 */
package com.lanrifen.nioapp.bean

data class PlannerData(
    val avatar: String,
    val speakType: Int,
    val speakTypeName: String,
    val status: Int,
    val statusName: String,
    val userId: Int,
    val username: String ?= null,
    val uflag: String?=null,
)
