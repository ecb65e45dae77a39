/*
 * Pairs a button's title with its jump URL content.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class UpperButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String
)
