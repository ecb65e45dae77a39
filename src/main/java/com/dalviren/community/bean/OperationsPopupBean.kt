package com.dalviren.community.bean

/**
 * @Function:运营弹窗实体类
 */
data class OperationsPopupBean(
    val id: Int,
    val jumpUrl: String?,
    val popPicUrl: String,
    val type: Int?
)
