package com.lanrifen.business.common.model

/**
 * 充电桩订单状态数据模型
 */
data class ChargingOrderStatusModel(
    val id: String,//订单 id
    val orderId: String,
    val status: Int//订单状态   -1：撤销 1申请中 2待配置 3待报装 4待安装 6待送审 7已竣工 8不同意
)
