/*
 * Mutable pairing of an order id with one reason item, both starting null.
 */
package com.lanrifen.common.bean

class PowerOrderCancelModel {
    var orderId: String? = null
    var reason: PowerOrderCancelReasonItem? = null
}
