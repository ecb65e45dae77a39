/*
 * Groups a pile id with a time name and total power text.
 */
package com.rentafen.car_maintenance.data

data class Records(
    val pileId: String,
    val timeName: String,
    val totalPower: String
)
