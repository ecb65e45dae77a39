/*
 * Holds an unpaid-order flag, defaulting to false, with a required order id.
 */
package com.lanrifen.common.bean

data class HasNoPayOrder(
    var hasNotPayOrder:Boolean = false,
    var orderId:String ,
)
