/*
 * Pairs a title string with a JumpUrlContentBean; neither may be null.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class LeftBelowButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
