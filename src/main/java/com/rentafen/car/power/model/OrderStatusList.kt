/*
 * Bundles a list of OrderStatus entries with two integer codes, completeStatus and cancelStatus.
 */
package com.rentafen.car.power.model

class OrderStatusList(
    val status: List<OrderStatus>,
    val completeStatus: Int,
    val cancelStatus: Int
)
