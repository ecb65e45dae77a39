/*
 * Payment record holding channel, amount, status text and time, all as strings.
 */
package com.lanrifen.common.bean

data class Pay(
    val payChannel: String,
    val payMoney: String,
    val payStatusStr: String,
    val payTime: String
)
