/*
 * Immutable value holding a video's URL together with its cover image reference.
 */
package com.lanrifen.business.common.model

data class VideoContent(
    val url: String,
    val cover: String
)
