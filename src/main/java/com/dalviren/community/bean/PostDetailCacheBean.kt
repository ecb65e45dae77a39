/*
 * Wraps a post detail's cached content as one raw JSON string.
 */
package com.dalviren.community.bean

data class PostDetailCacheBean(
    val cacheJson: String
)
