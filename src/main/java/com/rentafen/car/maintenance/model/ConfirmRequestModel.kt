/*
 * Data class that pairs an order id with a confirmation status, both held as strings.
 */
package com.rentafen.car.maintenance.model

data class ConfirmRequestModel(
    val orderId: String,
    val confirmStatus: String,
) {

}
