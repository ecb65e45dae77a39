/*
 * Immutable share-entry record: type, image path, title, links, background image, scene and an H5
 * flag.
 */
package com.dalviren.community.bean

data class CircleOfFriends(
    val type: String,
    val imagePath: String,
    val title: String,
    val shareUrl: String,
    val url: String,
    val bgImageUrl: String,
    val scene: String,
    val isH5: Boolean
)
