/*
 * Wraps a single integer order ID in a data class, so two instances are equal when their IDs are
 * equal.
 */
package com.rentafen.car.maintenance.model

import com.meituan.robust.ChangeQuickRedirect

data class OrderIdModel(
        val orderId: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
