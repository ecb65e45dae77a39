package com.lanrifen.common.bean

/**
 * 优惠券信息
 */
data class ServiceRightModel(
    val type: Int,
    val title: String,
    val canUseTotal: String,
    val content: String,
    val remark: String,
    val total: Int,
    val usedTotal: Int,
    val ticketProductId: String? = "",
    val couponProductId: Long,
    val couponEffectiveTimes: String?
)
