/*
 * Immutable detail record nesting an order, a status list and an optional staff entry with integer
 * flags and message strings.
 */
package com.lanrifen.common.bean

/**
 * Only imageList is var, so only it can be reassigned; cancelLaveTime defaults to 0.
 */
class PowerOrderDetail(
    val orderVo: PowerOrder,
    val status: List<OrderStatusPower>,
    val staffVo: Staff? = null,
    val pickUpStatus: Int,
    val cancelLaveTime: Int? =0,
    val cancelMsg: String,
    var imageList: List<String>,
    val isComment: Int,
    val cancelStatus: Int,
    val completeStatus: Int,
    val successStatus: Int,
    val addressName: String,
    val expertName: String? = null,
    val expertPhone: String? = null,
    val ticketMsg: String? = null,

)
