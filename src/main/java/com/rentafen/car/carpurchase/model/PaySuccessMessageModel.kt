/*
 * Read-only set of texts, images, score and sharing data for the payment-success popup and its
 * share poster, delivered through PaySuccessNewShareView.showPaySuccessInfo.
 */
package com.rentafen.car.carpurchase.model

/**
 * This is a plain class, not a data class, so instances compare by reference and have no generated
 * copy or toString.
 */
class PaySuccessMessageModel(
    /**
     *   支付弹窗主标题
     */
    val title: String,
    /**
     *   订单类型id
     */
    val carOrderTypeId: Int,
    /**
     *   您好，$赛车手&&&$$
     */
    val helloUser: String,
    /**
     *   恭喜您获得 支付
     */
    val payScoreMsg: String,
    /**
     *   权益分值
     */
    val score: Int,
    /**
     *   当前支付意向图片路径
     */
    val payImgUrl: String,
    /**
     *   当前分享成功地址
     */
    val shareImgUrl: String,
    /**
     *   恭喜您获得 分享
     */
    val shareScoreMsg: String,
    /**
     * 分享海报标题
     */
    val shareMsg: String,
    /**
     * 邀请码
     */
    val inviteCode: String,
    /**
     * 分享二维码url
     */
    val shareUrl: String,
    /**
     * 分享好友图片
     */
    val shareFriendImgUrl: String,
    /**
     * 分享标题
     */
    val shareTitle: String,
)
