/*
 * Pairs an integer hasSetPassword flag with checkType and hint strings that may be null.
 */
package com.rentafen.car_maintenance.data

data class HasSetPassword(
    val hasSetPassword: Int,
    val checkType: String?,
    val hint: String?
)
