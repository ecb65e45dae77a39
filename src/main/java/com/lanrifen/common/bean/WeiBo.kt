package com.lanrifen.common.bean

/**
 * The Weibo part of a lucky-draw share: the same fields as the friends-circle share.
 */
class WeiBo : BaseShareWeiBoCircle()
