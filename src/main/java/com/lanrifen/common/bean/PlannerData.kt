/*
 * Carries one planner's display data: avatar, user id, speak type and status with their display
 * names, plus optional profile fields.
 */
package com.lanrifen.common.bean

/**
 * Only status is var, so it can change after construction; the six optional fields default to null
 * and may be omitted.
 */
data class PlannerData(
    val avatar: String,
    val speakType: Int,
    val speakTypeName: String,
    var status: Int,
    val statusName: String,
    val userId: Int,
    val username:String?=null,
    val uflag:String ?= null,
    val plannerProfile: String?=null,
    val plannerBackgroundImg: String?=null,
    val plannerCallImg: String?=null,
    val tagList: List<String>?= null
)
