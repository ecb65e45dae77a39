/*
 * Pairs a title with JumpUrlContentBean content; both Banner and CarGuide reference it.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class BannerJump(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
