/*
 * Groups reason choices, an optional message, refund score, refund price and items.
 */
package com.lanrifen.nioapp.bean

data class OrderCancelBean(
    var reasonList: MutableList<ReasonListBean>,
    var reasonMsg: String?=null,
    var refundScore: Int,
    var refundPrice: Double,
    var itemList: List<ImageListBean>
)
