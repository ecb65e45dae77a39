/*
 * Same response shape, except the payload is a non-null plain String.
 */
package com.rentafen.car_maintenance.data

data class CarSentryUpdateSwitch(
    val code: Int,
    val msg: String?,
    val data: String
)
