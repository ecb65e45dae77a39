/*
 * Pairs a numeric warning code with its message text.
 */
package com.rentafen.car_maintenance.data.car_bluetooth

data class BletoothCarWarning(
    val code: Int,
    val msg: String
)
