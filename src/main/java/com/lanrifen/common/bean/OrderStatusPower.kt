/*
 * Holds one order status entry; code, time and name are required, and tips defaults to null.
 */
package com.lanrifen.common.bean

class OrderStatusPower(
    val orderStatus: Int,
    val time: String,
    val tips: String? = null,
    val statusName: String,
)
