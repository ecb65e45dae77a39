/*
 * Title with a JumpUrlContentBean, as in the other button models; all fields are non-null.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class UpperButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String,
)
