/*
 * Pairs a jump URL with a status code, and both must be given.
 */
package com.rentafen.car.charging.model

data class EgridUrl (
    val jumpUrl: String,
    val status: Int
)
