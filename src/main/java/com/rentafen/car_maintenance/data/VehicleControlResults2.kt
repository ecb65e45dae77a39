/*
 * Omitted state and type become -1 and an omitted errorMsg becomes null, but identifier must
 * always be passed even though it may be null.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

data class VehicleControlResults2(
    val state: Int = -1,
    val type: Int = -1,
    val errorMsg:String? = null,
    val identifier: Identifier?
)
