package com.dalviren.community.bean

/**
 * @Function:取消售后原因实体
 */
data class OrderCancelBean(
    var reasonList: List<ReasonListBean>,
    var reasonMsg: String? = null,
    var refundScore: Int,
    var refundPrice: Double,
    var itemList: List<ImageListBean>
)
