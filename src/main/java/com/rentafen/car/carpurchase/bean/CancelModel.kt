/*
 * Immutable pair of a non-null order id string and an integer reason id.
 */
package com.rentafen.car.carpurchase.bean

data class CancelModel(
    val orderId:String,
    val reasonId:Int
)
