/*
 * Carries a status string and an error message, neither of which may be null.
 */
package com.rentafen.car_maintenance.data

data class KlPileResult(
    val status: String,
    val errorMsg: String
)
