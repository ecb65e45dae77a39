/*
 * Holds longitude and latitude as whole Int values, not floating-point numbers.
 */
package com.rentafen.car_maintenance.data.ui

data class AlarmPosition(
    val longitude : Int,
    val latitude : Int
)
