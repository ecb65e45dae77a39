/*
 * Pairs a banner's jump content with its title.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class BannerJump(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
