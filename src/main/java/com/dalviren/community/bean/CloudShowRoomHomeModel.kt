/*
 * Groups the optional parts of a showroom home screen, each defaulting to null; only outerBean is
 * a var and can be reassigned.
 */
package com.dalviren.community.bean

import com.rentafen.car.carpurchase.bean.select.OuterBean

data class CloudShowRoomHomeModel(
        val cloudPhoto: CloudPhotoModel? = null,
        val videoGuide: VideoGuideModel? = null,
        val videoShort: VideoShortModel? = null,
        val learnMore: LearnMoreModel? = null,
        var outerBean: OuterBean? = null)
