/*
 * Carries one share card's data: background image, activity name, expiry text and QR code image.
 */
package com.lanrifen.common.bean

data class ChannelCodeShareBean(
    val id: Int,
    /**
     * 背景图
     */
    val bgUrl: String,
    /**
     * 活动名称
     */
    val name: String,
    /**
     * 有效期
     */
    val expire: String,
    /**
     * 二维码图片
     */
    val qrCodeUrl: String
)
