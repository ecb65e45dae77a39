/*
 * Pairs a pile ID, any Number subtype, with its new name.
 */
package com.rentafen.car_maintenance.data.request

data class RequestUpdateChargeName(
    val pileId: Number,                //充电设备ID
    val chargePileName: String           //重命名
)
