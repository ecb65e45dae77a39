/*
 * Groups three share targets, each nullable, so any of them may be absent and callers must
 * null-check.
 */
package com.dalviren.community.bean

data class H5FissionShareBean(
    val circleOfFriends: CircleOfFriends?,
    val wechat: WeChat?,
    val poster: Poster?
)
