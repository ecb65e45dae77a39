/*
 * Pairs a required order id string with a nullable Specs value.
 */
package com.lanrifen.business.common.model

data class Order(
    val orderId: String,
    val specs: Specs?
)
