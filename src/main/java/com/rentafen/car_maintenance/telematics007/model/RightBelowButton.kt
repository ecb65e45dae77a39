/*
 * Button model holding a title and a JumpUrlContentBean, structurally identical to
 * LeftBelowButton.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class RightBelowButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
