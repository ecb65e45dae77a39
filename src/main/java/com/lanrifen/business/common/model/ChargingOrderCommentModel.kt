package com.lanrifen.business.common.model

/**
 * 订单评价----获取评论
 *
 * id Y string 评论id
 * commentStar Y integer 评论星级
 * content N string 订单评论
 * evaluateConfigLabel Y string array 评论标签
 * evaluateLevel Y string 评论等级: 1:好评，2:中评，3:差评
 * imgUrl N string 图片地址
 * nickName Y string 昵称
 * updateTime Y string 更新时间yyyy-MM-dd HH:mm:ss
 * userId Y integer 用户id
 * userImgUrl Y string 用户头像
 * passStatus Y integer 评论状态：-1（待审核） 0：审核未通过：1：审核通过
 * */
data class ChargingOrderCommentModel(
    val commentStar: Int,
    val content: String? = null,
    val evaluateConfigLabel: List<String>,
    val evaluateLevel: String,
    val id: String,
    val imgUrl: String? = null,
    val nickName: String,
    val userId: Int,
    val userImgUrl: String,
    val updateTime: String,
    val passStatus: Int
)
