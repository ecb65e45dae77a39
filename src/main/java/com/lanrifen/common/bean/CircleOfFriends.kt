package com.lanrifen.common.bean

/**
 * 类说明：朋友圈
 */
class CircleOfFriends:BaseShareWeiBoCircle()
