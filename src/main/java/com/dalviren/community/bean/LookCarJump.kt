/*
 * Pairs a JumpUrlContent with a title typed Any, so the title accepts values of any type.
 */
package com.dalviren.community.bean

data class LookCarJump(
    val jumpUrlContent: JumpUrlContent,
    val title: Any
)
