/*
 * Holds the link, image, scene and text fields used for sharing; every field is mutable and
 * non-null.
 */
package com.lanrifen.business.common.model

data class ShareObj(
    var shareUrl: String,
    var shareImgUrl: String,
    var scene: String,
    var microblogText: String,//微博分享词
    var shareFriendCircleImg: String,//微信分享朋友圈图片
    var shareText: String //分享的文字
)
