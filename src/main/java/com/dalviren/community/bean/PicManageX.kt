/*
 * Describes one picture entry with its id, image URL and sort value.
 */
package com.dalviren.community.bean

data class PicManageX(
    val id: Int,
    val picUrl: String, // 图片地址
    val sort: Int
)
