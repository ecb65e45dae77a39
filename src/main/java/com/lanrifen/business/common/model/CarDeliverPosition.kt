package com.lanrifen.business.common.model

/**
 * 总仓交付中心的位置
 */
data class CarDeliverPosition(val position: Position) {
    data class Position(val latitude: Double = 0.0, val longitude: Double = 0.0, val address: String? = null)
}
