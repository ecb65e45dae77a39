package com.dalviren.community.bean

/**
 * A New Year points envelope: the greeting page (theme, sender, texts, points), its video or
 * picture (activityDetailType "VIDEO" or "IMAGE") and what sharing it uses.
 */
data class IntegralRedEnvelopesForDetailBean(
    val themeImageUrl: String? = null,
    val headUrl: String? = null,
    val nickName: String? = null,
    val greetings: String? = null,
    val inscribeLanguage: String? = null,
    val score: Int = 0,
    val blessings: String? = null,
    val shareButtonTitle: String? = null,
    val activityDetailType: String? = null,
    val activityDetailUrl: String? = null,
    val shareImageUrl: String? = null,
    val sharePosterUrl: String? = null,
    val shareTitle: String? = null,
    val wxShareUrl: String? = null,
    val wxPosterUrl: String? = null,
)
