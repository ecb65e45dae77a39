package com.lanrifen.common.bean

/**
 * Every field is nullable, so any share detail may be absent; only pageUrl is described as leading
 * straight to an inner page.
 */
data  class A06ShareBean(
    val shareTitle:String?,//剧集标题、资讯标题、问答标题、可为空，
    val shareImage: String?,//分享的图片
    val post: String?,//发布者名称，可为空，
    val microblogText:String?,//微博描述，可为空，
    val carType:String?,//车型，可为空
    val pageUrl:String?,//如果要直接跳内页，可以传该字段
    val scene:String?,//分享场景，可为空
    val shareJumpUrl:String?//分享跳转地址
)
