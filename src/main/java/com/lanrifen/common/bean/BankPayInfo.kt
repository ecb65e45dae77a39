/*
 * Bank account details and payment amount tied to an order; every field is required.
 */
package com.lanrifen.common.bean

class BankPayInfo(
    val accountName: String,
    val accountNo: String,
    val openAccountBank: String,
    val orderId: String,
    val bigPayMoney: Double
)
