/*
 * Pairs a popup image URL with the record id it belongs to.
 */
package com.dalviren.community.bean

data class PopDetailVo(
    val popImageUrl: String, // 图片地址
    val recordId: Int
)
