/*
 * Holds one charging pile's fields; only name, type and pgcId have no default.
 */
package com.rentafen.car.charging.model

data class ChargingPileModel(
    val id: Int? = null,
    val name: String,
    val type: Int,
    val avatar: String ?= null,
    val carType: Int ?= null,
    val pgcId: Int
)
