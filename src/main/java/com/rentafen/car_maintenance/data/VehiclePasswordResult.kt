/*
 * Holds one non-null smartPassword string in a data class compared by value.
 */
package com.rentafen.car_maintenance.data

data class VehiclePasswordResult(
    val smartPassword: String
)
