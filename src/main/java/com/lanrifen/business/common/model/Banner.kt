/*
 * Banner entry with an image and a jump URL, either of which may be null.
 */
package com.lanrifen.business.common.model

data class Banner(
    val image: String?,
    val jumpUrl: String?
)
