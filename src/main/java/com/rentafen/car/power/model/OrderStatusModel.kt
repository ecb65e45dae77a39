/*
 * Holds display fields for one order status, and every property defaults to null.
 */
package com.rentafen.car.power.model

class OrderStatusModel(
    val title: String? = null,// 标题
    val subTitle: String? = null,// 小标题
    val time: String? = null,// 时间
    val orderStatus: Int? = null,
    val imageList: List<String>? = null
)
