/*
 * Image entry whose imgUrl may be null and defaults to null, while itemId and productId must be
 * given.
 */
package com.dalviren.community.bean

data class ImageListBean(
    val imgUrl: String? = null,
    val itemId: Int,
    val productId: Int
)
