/*
 * Pairs a title string with a JumpUrlContentBean as one immutable value.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class RightBelowButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String,
)
