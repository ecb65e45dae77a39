/*
 * Immutable record pairing a status code with an id and an orderId.
 */
package com.rentafen.car.charging.model

data class ChargingOrderStatusModel(
    val id: String,
    val orderId: String,
    val status: Int,
)
