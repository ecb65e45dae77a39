/*
 * Gathers the home page's blocks, each optional and null by default; only outerBean is var, so it
 * can be set after construction.
 */
package com.lanrifen.commonservice.cloudservice.model

import com.lanrifen.common.bean.OuterBean

data class CloudShowRoomHomeModel(
    val cloudPhoto: CloudPhotoModel? = null,
    val videoGuide: VideoGuideModel? = null,
    val videoShort: VideoShortModel? = null,
    val learnMore: LearnMoreModel? = null,
    var outerBean: OuterBean? = null    //外部链接跳转bean
)
