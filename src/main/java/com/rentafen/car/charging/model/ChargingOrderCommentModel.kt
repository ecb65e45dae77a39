package com.rentafen.car.charging.model

/**
 * class   : ChargingOrderCommentModel
 */

data class ChargingOrderCommentModel(
    val commentStar: Int,//评分星级
    val content: String? = null,//评价内容
    val evaluateConfigLabel: List<String>,//评价标签
    val evaluateLevel: String,//评价等级:GOOD好评,MIDDLE中评,BAD差评
    val id: String,//评价订单的id
    val imgUrl: String? = null,//评论图片
    val nickName: String,//用户昵称
    val userId: Int,//用户id
    val userImgUrl: String,//头像链接
    val updateTime: String,//评论时间
    val passStatus: Int//0.待审核 1.通过 2.拒绝  评论审核状态
)
