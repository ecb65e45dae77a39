/*
 * Holds a content id and type with cover image, title, text and two status codes.
 */
package com.lanrifen.nioapp.bean

data class CollectBean(
    val id: Int,
    val type: Int,
    val contentId: Int,
    val coverImage: String,
    val title: String,
    val content: String,
    val articleStatus: Int,
    val status: Int
)
