package com.lanrifen.business.common.model

/**
 * des: 充电7日活动 记录
 */
data class BannerConfig07DataBean(
    val banner: List<Banner>?,
    val title: String?
)
