/*
 * Item combining link and video fields; title is Any, so its type is unchecked.
 */
package com.lanrifen.business.common.model

data class Content(
    val linkType: String,
    val linkUrl: String,
    val name: String,
    val photos: String,
    val sort: Int,
    val tabId: Int,
    val title: Any,
    val type: Int,
    val typeValue: Int,
    val videoContent: VideoContent
)
