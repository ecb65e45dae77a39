/*
 * Real-name verification payload: phone, ID card number, name, order id and verification code.
 */
package com.rentafen.car.carpurchase.model

class ApproveRealNameModel(
    val phone: String,
    val idCard: String,
    val name: String,
    val orderId: String, // 订单的ID号
    val verifyCode: String
)
