/*
 * Holds the payment status string of an Alipay payment result.
 */
package com.rentafen.car.carpurchase.model

data class AliPayModel(val payStatus: String)
