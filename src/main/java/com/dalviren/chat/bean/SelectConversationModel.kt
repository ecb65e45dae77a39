package com.dalviren.chat.bean

/**
 * 说明：用来收集选择聊天页面的数据的model
 */
class SelectConversationModel(
    val icon: String? = null,
    val content: String? = null,
    var isSelected: Boolean = false
)
