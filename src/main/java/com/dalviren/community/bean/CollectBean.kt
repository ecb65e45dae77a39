/*
 * Immutable item record with ids, a type code, cover image, title, content text and two status
 * codes.
 */
package com.dalviren.community.bean

data class CollectBean(
    val id: Int,
    val type: Int,
    val contentId: Int,
    val coverImage: String,
    val title: String,
    val content: String,
    val articleStatus: Int,
    val status: Int,
)
