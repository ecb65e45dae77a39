/*
 * Holds status code, status value and order id as non-null strings.
 */
package com.rentafen.car_maintenance.data

data class ReservationCheck(
    val statusCode: String,
    val statusValue: String,
    val orderId:String
)
