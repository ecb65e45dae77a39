package com.lanrifen.business.common.model

/**
 * 有源 充电详情使用 历史充电信息
 */
data class ActiveChargeHistory(val pileId: Int, val timeName: String, val totalPower: Double)
