/*
 * Holds one entry's text, time and status code, plus flags for the header and bottom positions.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigBigProcessBean(
    val content: String,
    val time: String,
    val currentStatus:Int,
    val isHeader:Boolean,
    val isBottom: Boolean,
)
