package com.lanrifen.nioapp.event

/**
 * 选择送车时间事件
 */
data class PickDeliveryTimeEvent(val orderId: String)
