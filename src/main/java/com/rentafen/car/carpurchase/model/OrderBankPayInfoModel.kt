/*
 * Bank transfer details for paying an order: account name, account number, opening bank, order id
 * and amount.
 */
package com.rentafen.car.carpurchase.model

class OrderBankPayInfoModel(
    val accountName: String,
    val accountNo: String,
    val openAccountBank: String,
    val orderId: String,
    val bigPayMoney: Double,
)
