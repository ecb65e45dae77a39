/*
 * Pairs a jump target with a title of any type.
 */
package com.dalviren.community.bean

data class BookUrl(
    val jumpUrlContent: JumpUrlContent,
    val title: Any // 用Any而不是String
)
