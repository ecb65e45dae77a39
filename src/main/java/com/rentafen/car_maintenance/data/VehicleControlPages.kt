/*
 * Groups an icon name, icon URL and JumpUrlContentBean, all non-null, compared by value.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class VehicleControlPages(
    val iconName: String,
    val iconUrl: String,
    val jumpUrlContent: JumpUrlContentBean
)
