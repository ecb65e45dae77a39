package com.dalviren.chat.bean

/**
 * 说明：二维码model
 */
class QrCodeModel(
    val url: String? = null,
    val validExplain: String? = null
)
