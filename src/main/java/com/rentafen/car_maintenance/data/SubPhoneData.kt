/*
 * Wraps a single non-null string, passwordCode.
 */
package com.rentafen.car_maintenance.data

data class SubPhoneData(
    val passwordCode: String
)
