package com.lanrifen.common.bean

/**
 * Every field is nullable and defaults to null, so a partial payload still builds a row.
 */
data class PayDetail(
    val payChannel:String? = null,// 支付渠道
    val payMoney: String? = null,// 支付金额
    val payStatusStr: String? = null,// 支付状态
    val payTime: String? = null,// 支付时间
    val subtitle: String? = null,// 付款副标题
    val title: String? = null // 付款主标题
)
