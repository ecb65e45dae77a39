package com.lanrifen.common.bean

/**
 * 分享到微信 微信朋友圈
 *
 */
open class BaseShareWeiBoCircle(
    //分享其他平台需要的参数
    var title: String = "",          //标题
    var imagePath: String = "",       //图片路径
    var type: String = "",         //分享类型
    var shareUrl: String = "",     //网页链接
    var scene: String = "",        // 场景
    var bgImageUrl: String = "",   //朋友圈背景
    var context: String = ""
)
