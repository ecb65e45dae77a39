/*
 * Immutable triple of content id, type and status. All three are plain integers with no range
 * checks.
 */
package com.dalviren.community.bean

data class CollectRequestModel(
    val contentId: Int,
    val type: Int,
    val status: Int,
)
