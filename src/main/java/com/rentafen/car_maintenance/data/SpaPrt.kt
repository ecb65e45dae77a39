/*
 * Pairs a vehicle's vin with an integer type code.
 */
package com.rentafen.car_maintenance.data

data class SpaPrt(
    val vin: String, // 存储用户车辆的VIN (车架号)
    val type: Int
)
