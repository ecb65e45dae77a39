/*
 * Holds one self-check entry made of an id, a message and an integer status.
 */
package com.rentafen.car_maintenance.data.ui

data class ParkSelfCheckItem(
    val id: Long,
    val msg: String,
    val status: Int
)
