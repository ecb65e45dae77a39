/*
 * Immutable value holder for one service right, with equality and copy generated from its ten
 * constructor properties.
 */
package com.rentafen.car.carpurchase.model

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
