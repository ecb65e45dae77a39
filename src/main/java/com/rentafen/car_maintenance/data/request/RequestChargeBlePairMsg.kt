/*
 * Immutable value holding a charging connector id and the bridge device MAC.
 */
package com.rentafen.car_maintenance.data.request

data class RequestChargeBlePairMsg(
    // 充电桩id
    val connectorId: String,
    // 桥接设备mac
    val mac: String,
)
