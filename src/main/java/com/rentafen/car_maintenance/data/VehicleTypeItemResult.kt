/*
 * Holds a non-null id, name, type and Int enable value, compared by value.
 */
package com.rentafen.car_maintenance.data

data class VehicleTypeItemResult(
    val id: Int,
    val name: String,
    val type: String,
    val enable: Int
)
