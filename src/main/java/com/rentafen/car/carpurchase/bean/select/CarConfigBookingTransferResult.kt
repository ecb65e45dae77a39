/*
 * Pairs a nullable car order base ID with a nullable target user ID.
 */
package com.rentafen.car.carpurchase.bean.select

data class CarConfigBookingTransferResult(
    val carOrderBaseId: String?,
    val toUserId: Int?,
)
