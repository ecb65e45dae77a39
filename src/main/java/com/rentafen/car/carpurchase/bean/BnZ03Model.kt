/*
 * Immutable holder for a single non-null image string, with nothing else.
 */
package com.rentafen.car.carpurchase.bean

data class BnZ03Model(
    val img: String,
)
