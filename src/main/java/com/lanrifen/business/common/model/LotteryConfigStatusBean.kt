/*
 * Pairs an optional activity id and name with a required integer status.
 */
package com.lanrifen.business.common.model

data class LotteryConfigStatusBean(
    val activityId: Int?,
    val name: String?,
    val status: Int
)
