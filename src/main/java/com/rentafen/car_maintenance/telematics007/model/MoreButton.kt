/*
 * Same title-plus-JumpUrlContentBean shape as the other button models, kept separate by type.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class MoreButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
