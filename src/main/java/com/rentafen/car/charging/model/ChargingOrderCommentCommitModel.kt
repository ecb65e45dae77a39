package com.rentafen.car.charging.model

/**
 * class   : ChargingOrderCommentCommitModel
 */

data class ChargingOrderCommentCommitModel(
    val orderId: String,//订单id--必填
    val chargingId: String,//充电站id--必填
    val commentStar: Int,//1,2,3,4,5--必填
    val content: String? = null,//评论内容
    val evaluateConfigLabel: List<String>,//质标签枚 Integer一级，Integer二级 --必填
    val imgUrl: String? = null,//多个用;分隔
)
