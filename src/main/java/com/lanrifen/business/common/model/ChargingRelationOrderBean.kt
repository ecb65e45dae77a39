/*
 * Order record with nested Specs; all fields required and non-null.
 */
package com.lanrifen.business.common.model

data class ChargingRelationOrderBean(
    val createTime: String,
    val orderId: String,
    val specs: Specs,
    val userId: Int,
    val userName: String
)
