/*
 * Immutable record of one order status with its time, name and optional tips.
 */
package com.rentafen.car.power.model

class OrderStatus(
    val orderStatus: Int,
    val time: String,
    val tips: String? = null,
    val statusName: String
)
