package com.lanrifen.commonservice.cloudservice.model

import com.lanrifen.common.bean.JumpAppModel

/**
 * 云展厅
 */
data class CloudShowRoomModel(
    val title: String,//标题
    val imgUrl: String? = null,//图片地址
    val relateUserId: Int, //相关人ID
    val relateUsername: String,//相关人姓名
    val pgcId: Long,//云展厅id
    val videoTime: String,//播出时间
    val jumpUrlContent: JumpAppModel? = null
)
