/*
 * Bundles vin, operatorId, serviceCode, itemNo, a ParamMap and desc into one immutable value.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.request.ParamMap

data class SelectSwitchData(
    val vin: String,
    val operatorId: String,
    val serviceCode: String,
    val itemNo: String,
    val paramMap: ParamMap,
    val desc: String,
)
