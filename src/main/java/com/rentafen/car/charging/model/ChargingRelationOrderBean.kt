/*
 * Ties an order id and its Specs to a user id, user name and creation time.
 */
package com.rentafen.car.charging.model

data class ChargingRelationOrderBean(
    val createTime: String,
    val orderId: String,
    val specs: Specs,
    val userId:Int,
    val userName: String
)
