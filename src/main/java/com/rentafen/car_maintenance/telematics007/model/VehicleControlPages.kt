/*
 * Immutable value pairing an icon name and icon URL with a JumpUrlContentBean.
 */
package com.rentafen.car_maintenance.telematics007.model

import com.lanrifen.common.bean.JumpUrlContentBean

data class VehicleControlPages(
    val iconName: String,
    val iconUrl: String,
    val jumpUrlContent: JumpUrlContentBean
)
