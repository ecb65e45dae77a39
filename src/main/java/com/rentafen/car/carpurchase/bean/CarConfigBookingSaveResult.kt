/*
 * Carries the order ids, payment id, order type and an over-quota flag.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigBookingSaveResult(
    val carOrderBaseId: String,//订单号
    val carOrderDetailId: String,
    val orderType: Int,
    val payId: String,
    val inExcessOfQuota: Boolean,
)
