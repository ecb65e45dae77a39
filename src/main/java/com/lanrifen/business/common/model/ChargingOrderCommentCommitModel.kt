package com.lanrifen.business.common.model

/**
 * 订单评价----添加评论
 *
 * chargingId Y string 充电桩id
 * commentStar Y integer 评论星级
 * content N string 评论信息
 * evaluateConfigLabel Y string array 评论标签
 * imgUrl N string 删除图片传空,添加图片传值
 * orderId Y string 订单id
 *  */
data class ChargingOrderCommentCommitModel(
    val orderId: String,
    val chargingId: String,
    val commentStar: Int,
    val content: String? = null,
    val evaluateConfigLabel: List<String>,
    val imgUrl: String? = null,
)
