package com.dalviren.community.bean

import com.lanrifen.common.bean.JumpUrlContentBean

/**
 * Splash advert: media type 1 is a video (videoUrl), any other an image (imageUrl); shown for
 * times seconds, a tap opens jumpContent.
 */
data class SplashModel(
    var mediaType: Int? = null,
    var imageUrl: String? = null,
    var videoUrl: String? = null,
    var times: Int = 4,
    var jumpContent: JumpUrlContentBean? = null
)
