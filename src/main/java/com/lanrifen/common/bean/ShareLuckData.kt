/*
 * Bundles four non-null share payloads into one immutable value, with value-based equality and
 * copy.
 */
package com.lanrifen.common.bean

data class ShareLuckData(val wechat: WeChat, val circleOfFriends: CircleOfFriends, val weiBo: WeiBo, val poster: Poster)
