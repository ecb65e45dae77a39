/*
 * Pairs an order id with its Specs, and neither field may be null.
 */
package com.rentafen.car.charging.model

data class Order(
    val orderId: String,
    val specs: Specs
)
