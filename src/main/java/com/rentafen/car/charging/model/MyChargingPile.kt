/*
 * Every field is nullable and defaults to null, so MyChargingPile() builds an empty instance.
 */
package com.rentafen.car.charging.model

data class MyChargingPile(
    val id: Int? = null,
    val carType: Int? = null,
    val pgcId: Int? = null
)
