/*
 * Wraps one non-null integer order ID in a data class.
 */
package com.lanrifen.common.bean

data class OrderIdModel(val orderId:Int )
