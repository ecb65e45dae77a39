/*
 * Immutable value pairing a button title with its JumpUrlContentBean; equality compares both.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class LeftBelowButton(
    val jumpUrlContent: JumpUrlContentBean,
    val title: String,
)
