/*
 * Groups status entries with completeStatus and cancelStatus codes; plain class, so equality is by
 * reference.
 */
package com.lanrifen.common.bean

class OrderStatusList(val status: List<OrderStatusPower>, val completeStatus: Int, val cancelStatus: Int)
