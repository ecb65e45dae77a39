package com.rentafen.car.carpurchase.bean

//预售成功分享配置
data class CarPresalesSuccessConfig(
    val carCover: String?,//车封面
    val carCoverVideo: String?,//车视频
    val enable: Int?,//是否可用
    val imgUrl: String,//分享图片
    val leftBelowButtonEnable: Int,//左下按钮是否可用
    val leftBelowButtonLabel: String,//左下按钮
    val leftBelowButtonLink: String,//左下按钮链接
    val markBottom: String?,//底部标签
    val markTop: String?,//顶部标签
    val microblogText: String,//微博分享文案
    val note: String?,//注意项
    val rightBelowButtonEnable: Int,//右下按钮是否可用
    val rightBelowButtonLabel: String,//右下按钮
    val rightBelowButtonLink: String,//右下按钮链接
    val scene: String,//分享场景
    val shareText: String?,//分享描述
    val sort: Int?,//排序
    val topTitle: String?,//标题
    val upperButtonEnable: Int,//上方按钮是否可用
    val upperButtonLabel: String,//上方按钮
    val upperButtonLink: String,//上方按钮链接
    val shareJumpUrl: String,//分享链接
    val posterPicUrl: String,//海报图片
    val shareOpenStatus: Int? = 0,//分享链接状态

    val rightBelowButtonJump: ButtonJump?,//右下按钮跳转信息
    val leftBelowButtonJump: ButtonJump?,//左下按钮跳转信息

    val upperButtonColor: String?,//上方按钮颜色
    val leftBelowButtonColor: String?,//左下按钮颜色
    val rightBelowButtonColor: String?,//右下按钮颜色
    val promptTextColor: String?,//顶部提示文字颜色
) {

    /**
     * Both button jump fields are nullable, so a button may have no jump data even when its enable
     * flag and link are set. Callers must handle null before reading jumpUrlContent.
     */
    data class ButtonJump(
        val jumpUrlContent: JumpUrlContent,//ButtonJump跳转数据
        val title: String?//按钮名称
    ) {
        /**
         * jumpWay is typed Any?, so its shape is not fixed here and needs a type check before use.
         * Only type is non-null in this class.
         */
        data class JumpUrlContent(
            val jumpUrlParam: List<JumpUrlParam>?,//ButtonJump的跳转参数
            val jumpWay: Any?,//ButtonJump的跳转方式
            val type: Int,//跳转类型
            val url: String?//ButtonJump的跳转链接
        ) {
            /**
             * Both name and param are non-null, so every parameter entry carries a key and a
             * value.
             */
            data class JumpUrlParam(
                val name: String,
                val param: String
            )
        }
    }
}
