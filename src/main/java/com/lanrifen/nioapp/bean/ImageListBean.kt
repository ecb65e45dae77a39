/*
 * Ties an image URL, which may be null, to an item id and a product id.
 */
package com.lanrifen.nioapp.bean

data class ImageListBean(
    val imgUrl: String? =null,
    val itemId: Int,
    val productId: Int
)
