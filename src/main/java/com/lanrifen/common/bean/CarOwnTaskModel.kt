/*
 * Task record with four required fields; every remaining field defaults to null when omitted.
 */
package com.lanrifen.common.bean

/**
 * As a data class, equals, hashCode and copy cover all eight properties.
 */
data class CarOwnTaskModel(
    /**
     * 任务名称
     */
    val taskName: String,
    /**
     * 任务状态
     */
    val taskStatus: Int,
    /**
     * 类型
     */
    val taskType: Int,
    /**
     * 页面url
     */
    val taskUrl: String,

    val id: Int?= null,

    /**
     * 车型数量(充电桩，车险，上牌、续保)
     */
    val carNumber: Int?= null,

    /**
     * 订单支付状态(充电桩，装饰用品，生活服务)
     */
    val taskStatusName: String? = null,

    /**
     * 订单ID
     */
    val productId: String? = null
)
