/*
 * Holds a message string together with its reportingTime, also a string.
 */
package com.rentafen.car_maintenance.data

data class TagTips(
    val reportingTime: String,
    val msg: String
)
