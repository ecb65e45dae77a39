/*
 * Immutable holder pairing a non-null integer status with a non-null product id.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigTaskDetailResult(
    val status: Int,
    val productId: Int,
)
