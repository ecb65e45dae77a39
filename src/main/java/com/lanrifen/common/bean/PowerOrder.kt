/*
 * Immutable order record of required strings and coordinates; only vehicleId may be omitted,
 * defaulting to null.
 */
package com.lanrifen.common.bean

class PowerOrder(
    val plateNumber: String,
    val serviceName: String,
    val orderId: String,
    val payName: String,
    val createTime: String,
    val address: String,
    val longitude: Double,
    val latitude: Double,
    val vehicleId: String? = null,
)
